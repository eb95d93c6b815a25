/*
 * Background-tap handler that always lets taps outside the rating dialog dismiss it.
 */
package unnamed;

final class RateDialogKeyHandler implements BackgroundTapHandler {
    final RateAppFragment fragment;

    RateDialogKeyHandler(RateAppFragment rateAppFragment) {
        this.fragment = rateAppFragment;
    }

    @Override
    public final boolean canDismiss() {
        return true;
    }
}
