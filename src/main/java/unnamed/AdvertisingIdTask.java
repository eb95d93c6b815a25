/*
 * Loads the advertising id and limit-ad-tracking flag on a background thread, falling back to
 * PlatformBridge.androidId and false. On the main thread it then stores both into PlatformBridge,
 * saves them under the preference keys that PlatformBridge.init reads, and posts AdIdUpdatedEvent.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.IOException;

final class AdvertisingIdTask extends AsyncTask {
	@Override
	protected final Object doInBackground(Object[] values) {
		return loadAdvertisingInfo();
	}

	@Override
	protected final void onPostExecute(Object result) {
		Object[] values = (Object[])result;
		// Clearing the flag lets PlatformBridge.loadAdvertisingId start another task.
		PlatformBridge.initInProgress = false;
		PlatformBridge.advertisingId = (String)values[0];
		PlatformBridge.limitAdTracking = (Boolean)values[1];

		SharedPreferences.Editor prefs = AppServices.getPreferences(PrefKey.OBML_PLATFORM).edit();
		prefs.putString("advertising_id", PlatformBridge.advertisingId);
		prefs.putBoolean("limit_ad_tracking", PlatformBridge.limitAdTracking);
		prefs.apply();

		EventBus.dispatchEvent(new AdIdUpdatedEvent((byte) 0));
	}

	private static Object[] loadAdvertisingInfo() {
		// The slot order is id then flag, matching the casts in onPostExecute. The defaults stay
		// when Play services does not report 0 (success) or when any caught exception is thrown.
		Object[] result = new Object[] { PlatformBridge.androidId, false };
		if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(PlatformBridge.appContext) == 0) {
			try {
				AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(PlatformBridge.appContext);
				result[0] = adInfo.getId();
				result[1] = adInfo.isLimitAdTrackingEnabled();
			}
			catch (IOException ignored) {
			}
			catch (GooglePlayServicesRepairableException ignored) {
			}
			catch (GooglePlayServicesNotAvailableException ignored) {
			}
			catch (SecurityException ignored){
			}
		}
		return result;
	}
}
