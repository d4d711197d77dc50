package unnamed;

public abstract class PoolHandle {
}
