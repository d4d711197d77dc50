package unnamed;

public abstract class p {
}
