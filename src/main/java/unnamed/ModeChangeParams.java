/*
 * Bus event that holds the controller and an int duration; onTabIndexChanged fills it with the tab
 * index.
 */
package unnamed;

public class ModeChangeParams {
    final TabGalleryController galleryController;
    public final int duration;

    public ModeChangeParams(TabGalleryController galleryController, int duration){
        this.galleryController = galleryController;
        this.duration = duration;
    }
}
