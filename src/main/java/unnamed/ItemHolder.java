package unnamed;

/**
 * Event asking the activity to show a popup, for example the history list of a long-pressed back
 * or forward button.
 */
public class ItemHolder {
    public final ListPopup popup;

    public ItemHolder(ListPopup popup) {
        this.popup = popup;
    }
}
