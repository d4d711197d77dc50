package unnamed;

public final class AssetEntry {
}
