/*
 * Bus event sent by onTabsCleared; it holds the controller and a fixed 350 ms duration.
 */
package unnamed;

public class ShowAnimParams {
    final TabGalleryController galleryController;
    public final int durationMs;

    public ShowAnimParams(TabGalleryController galleryController){
        this.galleryController = galleryController;
        this.durationMs = 350;
    }
}
