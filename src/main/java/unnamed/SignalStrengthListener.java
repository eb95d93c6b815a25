/*
 * Keeps the latest signal strength and GSM bit error rate as bytes; NetworkMonitor registers this
 * listener once with the telephony service. Both values start at 99, and any reading outside 0 to
 * 99 is stored as 99.
 */
package unnamed;

import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

public final class SignalStrengthListener extends PhoneStateListener {
    public byte signalStrength;
    public byte bitErrorRate;

    private SignalStrengthListener() {
        signalStrength = 99;
        bitErrorRate = 99;
    }

    SignalStrengthListener(byte marker) {
        this();
    }

    @Override
    public final void onSignalStrengthsChanged(SignalStrength strength) {
        // Signal strength (ASU)
        int asuValue = SignalStrengthListener.getAsuLevel(strength);
        // Bounding the value to 0 through 99 also keeps it within a byte.
        if (!(asuValue < 0 || asuValue > 99)) {
            this.signalStrength = (byte) asuValue;
        } else {
            this.signalStrength = (byte) 99;
        }

        int bitErrorRateValue = strength.getGsmBitErrorRate();
        if (bitErrorRateValue < 0 || bitErrorRateValue > 99) {
            bitErrorRateValue = 99;
        }
        this.bitErrorRate = (byte) bitErrorRateValue;
    }

    /**
     * getAsuLevel is called by reflection on API 14 and later. A failure, a null or a non-Integer
     * result falls back to getGsmSignalStrength.
     */
    private static int getAsuLevel(SignalStrength signalStrength) {
        Integer asuLevel = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                asuLevel = (Integer) IoUtils.invokeMethod(signalStrength, "getAsuLevel", null, new Object[0]);
            } catch (Exception e) {
            }
        }
        if (asuLevel == null) {
            asuLevel = signalStrength.getGsmSignalStrength();
        }
        return asuLevel;
    }
}
