package unnamed;

public final class ChangeInfo {
    public ItemHolder holder;
}
