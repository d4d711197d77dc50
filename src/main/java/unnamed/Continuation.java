package unnamed;

public interface Continuation extends kotlin.coroutines.Continuation {
}
