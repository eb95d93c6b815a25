package unnamed;

import android.view.View;

final class NightModeClickListener extends ThrottledClickListener {
    final MainSettingsFragment fragment;

    NightModeClickListener(MainSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSingleClick(View v) {
        MainSettingsFragment f = this.fragment;
        // Does nothing unless !f.isDetached(), f.isAdded() and !f.isRemoving() all hold. The tap
        // event is sent before the dialog.
        if (!f.isDetached() && f.isAdded() && !f.isRemoving()) {
            EventBus.dispatchEvent(new EntryPointTapEvent(EntryPoint.NIGHT_MODE_MENU));
            EventBus.dispatchEvent(new RefHolder(NightModeDialogFragment.newInstance()));
        }
    }
}
