package unnamed;

public interface OwnerType {
}
