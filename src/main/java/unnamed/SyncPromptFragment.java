/*
 * Sync sign-up prompt offering account creation and login. Each button opens an AccountFragment in
 * mode 2 or mode 1, passing on the stored back-stack name and the close-all flag. The legal text
 * carries a SHOW_EULA link span, and its click is handled by eulaListener, which is subscribed
 * only between onResume and onPause. When close-all is set, dismissing empties the whole back
 * stack, and on tablet layouts a background tap triggers that dismissal.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import com.opera.android.custom_views.DialogContainer;

public final class SyncPromptFragment extends BaseFragment {

    private String fragmentName;
    /**
     * When true, dismissing clears the entire back stack rather than just this fragment.
     */
    private boolean closeAllOnDismiss;
    /**
     * Registered only while the fragment is resumed, so it reacts to EULA clicks only then.
     */
    private final SyncEulaListener eulaListener = new SyncEulaListener((byte) 0);
    private LinearLayout orientationLayout;
    private TextView titleView;

    @Override
    public void onClick(View view) {
        TransitionBuilder builder;
        AccountFragment fragment;
        switch (view.getId()) {
            case R.id.create_account_button:
                // In mode 2, SyncDialogResultHandler accepts a username when the check finds it
                // free.
                fragment = AccountFragment.newInstance(this.fragmentName, this.closeAllOnDismiss, 2);
                builder = TransitionParams.builderForFragment(fragment);
                builder.enterAnim = IntentType.REPLACE;
                builder.exitAnim = 4099;
                EventBus.dispatchEvent(builder.build());
                break;
            case R.id.login_button:
                // In mode 1, SyncDialogResultHandler accepts a username only when it already
                // exists.
                fragment = AccountFragment.newInstance(this.fragmentName, this.closeAllOnDismiss, 1);
                builder = TransitionParams.builderForFragment(fragment);
                builder.enterAnim = IntentType.REPLACE;
                builder.exitAnim = 4099;
                EventBus.dispatchEvent(builder.build());
                break;
            default:
                super.onClick(view);
        }
    }

    public static SyncPromptFragment newInstance(String name, boolean closeAll) {
        SyncPromptFragment fragment = new SyncPromptFragment();
        Bundle args = new Bundle();
        args.putString("fragment_name", name);
        args.putBoolean("close_all_key", closeAll);
        fragment.setArguments(args);
        return fragment;
    }

    public SyncPromptFragment() {
        super(R.layout.settings_list_item_transparent, R.string.settings_sync_title);
        this.disposables.detectHardwareLayer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        inflater.inflate(R.layout.sync_prompt_layout, contentContainer);

        v.findViewById(R.id.create_account_button).setOnClickListener(this);
        v.findViewById(R.id.login_button).setOnClickListener(this);

        // orientationLayout must be assigned before updateOrientation runs below.
        this.orientationLayout = (LinearLayout) v.findViewById(R.id.layout_orientation);
        this.titleView = (TextView) v.findViewById(R.id.sync_description_title);

        // Tapping the span posts SyncActionEvent(SHOW_EULA), which eulaListener turns into a
        // navigation to the agreement.
        ViewUtils.setLinkText(titleView, new SyncLinkSpan(ContextCompat.getColor(getActivity(), R.color.link_simulated_color),
                ContextCompat.getColor(getActivity(), R.color.link_simulated_color_active), SyncActionType.SHOW_EULA),
                "_SYNC_LINK_", R.string.sync_legal, R.string.sync_eula);
        updateOrientation(v.getResources().getConfiguration());

        // Saved state wins over the arguments, and onSaveInstanceState writes both values back.
        Bundle args = savedInstanceState != null ? savedInstanceState
                : getArguments();
        this.fragmentName = args.getString("fragment_name");
        this.closeAllOnDismiss = args.getBoolean("close_all_key");

        // The root view is cast to DialogContainer here, so this path relies on it being one in
        // tablet layouts.
        if (closeAllOnDismiss && AndroidUtils.isTabletLayout())
            ((DialogContainer) v).backgroundTapHandler = new SyncPromptDismissListener(this);

        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("fragment_name", fragmentName);
        outState.putBoolean("close_all_key", closeAllOnDismiss);
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);

        // The orientation is re-applied on each change, because onCreateView sets it only once.
        updateOrientation(config);
    }

    private void updateOrientation(Configuration config) {
        // Stays vertical except in landscape with a display height below 550. Example: landscape
        // at height 480 gives horizontal, while landscape at 600, or any portrait, gives vertical.
        boolean vertical = config.orientation != Configuration.ORIENTATION_LANDSCAPE
                || AndroidUtils.getDisplayHeight() >= 550;
        this.orientationLayout.setOrientation(vertical ? LinearLayout.VERTICAL
                : LinearLayout.HORIZONTAL);
    }

    @Override
    public void onResume() {
        super.onResume();

        EventBus.register(eulaListener);
    }

    @Override
    public void onPause() {
        super.onPause();

        EventBus.unregister(eulaListener);
    }

    @Override
    public void dismissInternal(boolean noAnimation) {

        // noAnimation is ignored on this path; every back-stack entry is popped immediately.
        if (this.closeAllOnDismiss) {
            FragmentManager fragmentManager = getFragmentManager();
            while (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStackImmediate();
            }
        } else {
            super.dismissInternal(noAnimation);
        }
    }
}
