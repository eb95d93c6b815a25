/*
 * Activity base that posts lifecycle events on start and stop.
 */
package unnamed;

import android.text.TextUtils;

public abstract class TrackedActivity extends BaseActivity {
    @Override
    public void onStart() {
        super.onStart();
        EventBus.dispatchEvent(new StartEvent(this));
        // Posts the country code, or the language code when the country code is empty.
        EventBus.dispatchEvent(new StringHolder(TextUtils.isEmpty(PlatformBridge.getCountryCode()) ? PlatformBridge.getLanguageCode() : PlatformBridge.getCountryCode()));
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.dispatchEvent(new StopEvent(this));
    }
}
