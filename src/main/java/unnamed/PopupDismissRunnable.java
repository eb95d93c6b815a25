package unnamed;

/**
 * Removes a {@link SlidingPopupView} from its parent.
 */
final class PopupDismissRunnable implements Runnable {

    final SlidingPopupView popup;

    PopupDismissRunnable(SlidingPopupView popup) {
        this.popup = popup;
    }

    @Override
    public final void run() {
        // This also resets the popup state to HIDDEN, even when it has no parent.
        popup.removeFromParent();
    }
}
