package unnamed;

public interface Key {
    Object getKey();
}
