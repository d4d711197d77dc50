package unnamed;

public abstract class AbstractFuture {
}
