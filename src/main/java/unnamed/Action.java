package unnamed;

public interface Action {
}
