package unnamed;

/**
 * An item of a start page list (ItemSource); its view type picks the ItemViewHolderFactory that
 * shows it.
 */
public interface BaseItem {
    int getViewType();
}
