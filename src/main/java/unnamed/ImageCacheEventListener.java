/*
 * Event-bus subscriber tied to one ImageCacheManager; on a savings-mode change it calls the static
 * onCacheReady, whose body is empty.
 */
package unnamed;

final class ImageCacheEventListener {
    final ImageCacheManager manager;

    private ImageCacheEventListener(ImageCacheManager manager) {
        this.manager = manager;
    }

    ImageCacheEventListener(ImageCacheManager manager, byte unused) {
        this(manager);
    }

    @Subscribe
    public final void onSavingsModeChanged(SavingsModeEvent savingsModeEvent) {
        ImageCacheManager.onCacheReady();
    }

}
