package unnamed;

/**
 * Whether a view is shown or hidden.
 */
public enum ViewState {
    VISIBLE,
    HIDDEN
}
