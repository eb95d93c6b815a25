package unnamed;

/** An {@link AdItem} backed by a Facebook native ad, with distinct view types for cached and live modes. */
public final class FacebookAdItem extends AdItem {

    /** View type for items created with {@code cached} set. */
    public static final int TYPE_CACHED_AD = IoUtils.nextViewType();

    /** View type for items created without {@code cached} set. */
    public static final int TYPE_LIVE_AD = IoUtils.nextViewType();

    /** The Facebook ad result backing this item. */
    public final FacebookAdResult adResult;

    /** Callback supplied by the adapter for this item's position. */
    public final Runnable onClick;

    private final int viewType;

    FacebookAdItem(FacebookAdResult ad, int order, boolean cached, Runnable onClickCallback) {
        super(order, cached);

        // The cached flag fixes the view type for the item's whole life. AdViewHolderFactory
        // builds holders only for TYPE_CACHED_AD.
        this.viewType = cached ? TYPE_CACHED_AD : TYPE_LIVE_AD;
        this.adResult = ad;
        this.onClick = onClickCallback;
    }

    @Override
    public final int getViewType() {
        return this.viewType;
    }
}
