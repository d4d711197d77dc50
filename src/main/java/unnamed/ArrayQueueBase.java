package unnamed;

public abstract class ArrayQueueBase {
    public final Object[] items;

    public ArrayQueueBase(int capacity) {
        this.items = new Object[capacity];
    }
}
