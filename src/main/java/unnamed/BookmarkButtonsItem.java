package unnamed;

/**
 * The start page row holding the sync and saved pages buttons (ButtonRowHolder shows it).
 */
final class BookmarkButtonsItem implements BaseItem {
    /** Assigned once when the class loads; the composite factory compares against it. */
    public static final int viewType = IoUtils.nextViewType();

    @Override
    public final int getViewType() {
        return viewType;
    }
}
