/*
 * List item for one MatchRecord, carrying one of four view types allocated once from
 * IoUtils.nextViewType. The static factories pick the type, and ViewHolderFactory maps each type
 * to its view holder.
 */
package unnamed;

final class EventViewItem implements BaseItem {
    public static final int TYPE_HEADER;
    public static final int TYPE_FOOTER;
    public static final int TYPE_CARD;
    public static final int TYPE_LOADING;
    private final int viewType;
    /**
     * Passed through from the factory methods unchanged.
     */
    public final MatchRecord exp;

    static {
        TYPE_HEADER = IoUtils.nextViewType();
        TYPE_FOOTER = IoUtils.nextViewType();
        TYPE_CARD = IoUtils.nextViewType();
        TYPE_LOADING = IoUtils.nextViewType();
    }

    private EventViewItem(int viewType, MatchRecord event) {
        this.viewType = viewType;
        this.exp = event;
    }

    @Override
    public final int getViewType() {
        return this.viewType;
    }

    static BaseItem header(MatchRecord event) {
        return new EventViewItem(TYPE_HEADER, event);
    }

    static BaseItem footer(MatchRecord event) {
        return new EventViewItem(TYPE_FOOTER, event);
    }

    static BaseItem card(MatchRecord event) {
        return new EventViewItem(TYPE_CARD, event);
    }

    static BaseItem loading(MatchRecord event) {
        return new EventViewItem(TYPE_LOADING, event);
    }
}
