package unnamed;

public abstract class IndexedBase {
}
