/*
 * Posts a UserRatingEvent, then opens the store page for this app's own package.
 */
package unnamed;

import android.view.View;

final class RateAppListener extends ThrottledClickListener {
    final BaseSettingsFragment owner;

    RateAppListener(BaseSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onSingleClick(View view) {
        EventBus.dispatchEvent(new UserRatingEvent((byte) 0));
        IoUtils.openStorePage(this.owner.getActivity(), this.owner.getActivity().getPackageName());
    }
}
