/*
 * Item with no content that ScoreListBuilder puts first; its view type is taken once from IoUtils
 * when the class loads.
 */
package unnamed;

public final class PlaceholderItem implements BaseItem {
    public static final int VIEW_TYPE = IoUtils.nextViewType();

    @Override
    public final int getViewType() {
        return VIEW_TYPE;
    }
}
