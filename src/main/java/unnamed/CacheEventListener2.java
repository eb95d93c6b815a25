package unnamed;

final class CacheEventListener2 {
    final ImageCacheManager manager;

    private CacheEventListener2(ImageCacheManager manager) {
        this.manager = manager;
    }

    /**
     * The byte argument is ignored and only selects this constructor.
     */
    CacheEventListener2(ImageCacheManager manager, byte unused) {
        this(manager);
    }

    /**
     * Savings-mode changes call onCacheReady, whose body is empty.
     */
    @Subscribe
    public final void onSavingsModeChanged(SavingsModeEvent savingsModeEvent) {
        ImageCacheManager.onCacheReady();
    }

}
