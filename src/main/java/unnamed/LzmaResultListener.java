package unnamed;

/**
 * Told whether LzmaAssetExtractor unpacked its asset.
 */
public interface LzmaResultListener {
    void onResult(boolean success);
}
