package unnamed;

public final class RootViewData {
}
