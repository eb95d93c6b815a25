/*
 * Wraps one MatchItem for a list. It tags the item with one of two view types, allocated once per
 * process from IoUtils.nextViewType, so the first card can be told apart from the rest.
 */
package unnamed;

public final class CardItem implements BaseItem {
    public static final int TYPE_FIRST;
    public static final int TYPE_OTHER;
    public final MatchItem card;
    private final int viewType;

    static {
        TYPE_FIRST = IoUtils.nextViewType();
        TYPE_OTHER = IoUtils.nextViewType();
    }

    public CardItem(MatchItem card, boolean first) {
        this.card = card;
        this.viewType = first ? TYPE_FIRST : TYPE_OTHER;
    }

    @Override
    public final int getViewType() {
        return this.viewType;
    }
}
