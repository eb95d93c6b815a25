package com.opera.mini.android;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import unnamed.AppServices;
import unnamed.AppSettings;
import unnamed.ChoiceListFragment;
import unnamed.HtmlFragmentCallback;
import unnamed.HtmlTextFragment;
import unnamed.LanguageChoiceHost;
import unnamed.LoadingFragment;
import unnamed.PrefKey;
import unnamed.ProgressHost;
import unnamed.PushedContentLoader;
import unnamed.WaveProgressFragment;

/**
 * The launcher activity. It holds the intents that start the app until startup has finished and
 * the user may browse, then hands them to the browser activity and closes.
 * <ul>
 * <li>A new user gets the startup screen (LoadingFragment): its wave follows startup, and its
 * continue button accepts the license agreement, whose text the user can open from there
 * (HtmlTextFragment, which has its own accept button).</li>
 * <li>Once the license is accepted, the wave progress (WaveProgressFragment) is shown until the
 * startup flags are all set.</li>
 * <li>When the stored license state asks for it (AppSettings.shouldShowEula), the language list
 * (ChoiceListFragment) comes before the browser.</li>
 * </ul>
 * The pushed content is loaded from here, since every start passes this gate.
 */
public class Browser extends ProgressHost implements HtmlFragmentCallback, LanguageChoiceHost {
    private static final String SCREEN_TAG = "startup_screen";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushedContentLoader.start();
        Fragment shown = getSupportFragmentManager().findFragmentByTag(SCREEN_TAG);
        if (shown != null) {
            // Recreated: the restored screen goes on where it was.
            progressVisible = shown instanceof WaveProgressFragment;
            return;
        }
        if (!AppSettings.getSettings().getBoolean2("eula_accepted")) {
            showScreen(new LoadingFragment());
        } else {
            proceed();
        }
    }

    /** The license is accepted: through the startup screen's continue button or the license text. */
    @Override
    public void onActionClicked() {
        if (isFinishing()) {
            return;
        }
        AppSettings.getSettings().putBoolean("eula_accepted", true);
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        proceed();
    }

    /** Shows the license agreement with its accept button over the startup screen. */
    public void showLicense() {
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, HtmlTextFragment.newInstance())
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public void hideProgress(boolean animate) {
        progressVisible = false;
        proceed();
    }

    /** The language is chosen: the stored license state has done its work. */
    @Override
    public void onLanguageChosen() {
        AppServices.getPreferences(PrefKey.GENERAL).edit().remove("eula_state").apply();
        proceed();
    }

    /**
     * Goes on once the license is accepted: waits for startup behind the wave progress, shows the
     * language list when asked for, and else hands the queued intents on.
     */
    private void proceed() {
        if (isFinishing()) {
            return;
        }
        if (!AppSettings.isEulaAccepted()) {
            if (!(getSupportFragmentManager().findFragmentByTag(SCREEN_TAG) instanceof WaveProgressFragment)) {
                progressVisible = true;
                showScreen(new WaveProgressFragment());
            }
        } else if (AppSettings.shouldShowEula(this)) {
            showScreen(ChoiceListFragment.newInstance());
        } else {
            finishWithPendingIntents();
        }
    }

    private void showScreen(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment, SCREEN_TAG)
                .commitAllowingStateLoss();
    }

    /** Hands a queued intent to the browser activity, with its data and extras. */
    @Override
    protected void handleIntent(Intent intent) {
        Intent forward = new Intent(intent);
        forward.setClass(this, AppServices.getAppModule().getBrowserActivity());
        startActivity(forward);
    }
}
