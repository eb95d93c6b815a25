package unnamed;

/**
 * Asks for the tab gallery: the tabs button of the top or bottom bar was tapped. Statistics and
 * hints count it as a use of the tab gallery.
 */
public class TabGalleryEvent {
}
