package unnamed;

public interface AnimatedTarget {
}
