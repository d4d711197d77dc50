package unnamed;

public abstract class SortableEntry {
    public Comparable key;
}
