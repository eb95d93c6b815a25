/*
 * Marker item for the spacer row in CompositeSection; its view type comes from
 * IoUtils.nextViewType() and is matched by CompositeViewFactory.
 */
package unnamed;

final class SpacerItem implements BaseItem {
    public static final int viewType = IoUtils.nextViewType();

    @Override
    public final int getViewType() {
        return viewType;
    }
}
