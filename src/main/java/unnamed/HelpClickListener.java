/*
 * Routes taps on the main settings entries. Each known view id either opens a settings sub-screen
 * by dispatching a transition built for a new fragment instance, or shows a list dialog; unknown
 * ids do nothing. Navigation goes through EventBus, so this class never touches the fragment
 * manager.
 */
package unnamed;

import android.view.View;

final class HelpClickListener extends ThrottledClickListener {
    final MainSettingsFragment fragment;

    private HelpClickListener(MainSettingsFragment fragment) {
        this.fragment = fragment;
    }

    HelpClickListener(MainSettingsFragment fragment, byte unused) {
        this(fragment);
    }

    @Override
    public final void onSingleClick(View v) {
        int id = v.getId();
        TransitionBuilder builder;
        // Every transition branch sets the same enter and exit values before build(). Only the
        // data-savings branch also posts an entry-point tap event.
        if (id == 2131492991) {
            builder = TransitionParams.builderForFragment(new DataSavingsFragment());
            builder.enterAnim = IntentType.REPLACE;
            builder.exitAnim = 4099;
            EventBus.dispatchEvent(builder.build());
            EventBus.dispatchEvent(new EntryPointTapEvent(EntryPoint.DATA_SAVINGS_OVERVIEW));
        } else if (id == 2131492993) {
            builder = TransitionParams.builderForFragment(new GeneralSettingsFragment());
            builder.enterAnim = IntentType.REPLACE;
            builder.exitAnim = 4099;
            EventBus.dispatchEvent(builder.build());
        } else if (id == 2131492992) {
            builder = TransitionParams.builderForFragment(new DownloadSettingsFragment());
            builder.enterAnim = IntentType.REPLACE;
            builder.exitAnim = 4099;
            EventBus.dispatchEvent(builder.build());
        } else if (id == 2131492985) {
            // The dialog is shown directly with the fragment's context instead of being sent
            // through EventBus.
            new ListDialog(this.fragment.getContext()).show();
        } else if (id == 2131492990) {
            builder = TransitionParams.builderForFragment(new DisplaySettingsFragment());
            builder.enterAnim = IntentType.REPLACE;
            builder.exitAnim = 4099;
            EventBus.dispatchEvent(builder.build());
        }
    }
}
