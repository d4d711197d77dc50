package unnamed;

public interface KeyMapper {
    int keyAt(int index);
}
