/*
 * Marker item whose only data is a view type, taken from IoUtils.nextViewType() when the class is
 * initialised and matched by PlaceholderViewFactory.
 */
package unnamed;

final class FeedErrorPlaceholderItem implements BaseItem {
    public static final int viewType = IoUtils.nextViewType();

    @Override
    public final int getViewType() {
        return viewType;
    }
}
