/*
 * Reads the mobile country and network codes from the telephony service. Each getter returns an
 * empty string if the service is missing, the required state fails, or any step throws.
 */
package unnamed;

import android.telephony.TelephonyManager;

public final class CarrierInfo {
	public static String getSimMcc() {
		try {
			TelephonyManager telMgr = AppServices.getTelephonyManager();
			if ((telMgr != null) && (telMgr.getSimState() == TelephonyManager.SIM_STATE_READY)) {
				// A SIM operator string shorter than three characters throws here, so the method
				// returns the empty string.
				return telMgr.getSimOperator().substring(0, 3);
			}
		} catch (Throwable e) {
		}
		return "";
	}

	public static String getNetworkMcc() {
		try {
			TelephonyManager telMgr = AppServices.getTelephonyManager();
			if (telMgr != null) {
				// Unlike the SIM getters, this one does not require the SIM to be ready.
				return telMgr.getNetworkOperator().substring(0, 3);
			}
		} catch (Throwable e) {
		}
		return "";
	}

	public static String getSimMnc() {
		try {
			TelephonyManager telMgr = AppServices.getTelephonyManager();
			if ((telMgr != null) && (telMgr.getSimState() == TelephonyManager.SIM_STATE_READY)) {
				return telMgr.getSimOperator().substring(3);
			}
		} catch (Throwable e) {
		}
		return "";
	}
}
