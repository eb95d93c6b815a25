/*
 * Manages a tab's page engines: opening URLs, switching privacy mode, choosing content per mode,
 * and following activity lifecycle calls from resume to destroy.
 */
package unnamed;

import android.app.Activity;

public interface TabView {
    PageEngine openTab(String url, String source, boolean activate);

    void setSelectedIndex(int index);

    void attach(Activity activity);

    void setBrowsingMode(PrivacyMode browsingMode);

    boolean isActive();

    PageEngine getOrigin();

    TabContent getTabContent(PrivacyMode browsingMode);

    PrivateStateHolder getStateHolder();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
