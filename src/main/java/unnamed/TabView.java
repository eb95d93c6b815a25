package unnamed;

import android.app.Activity;

/**
 * The view of a tab. onResume, onPause, onStop and onDestroy are named after the Activity
 * lifecycle callbacks.
 */
public interface TabView {
    Origin openTab(String url, String source, boolean activate);

    void setSelectedIndex(int index);

    void attach(Activity activity);

    void setBrowsingMode(BrowsingMode browsingMode);

    boolean isActive();

    Origin getOrigin();

    TabContent getTabContent(BrowsingMode browsingMode);

    PrivateStateHolder getStateHolder();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
