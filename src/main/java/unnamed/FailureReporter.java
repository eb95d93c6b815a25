/*
 * Reports loading failures: each one is posted as a FailureWrapper event. Every reason except
 * NO_TIMEOUT is reported once per instance. Those reasons also go to the crash handler as a
 * RetryableException with the stored install retry count, unless the operator code is excluded.
 */
package unnamed;

import android.text.TextUtils;

import com.opera.android.utilities.SystemUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

final class FailureReporter {
    private static final Set excludedCarrierCodes;
    boolean reported;
    boolean retryPending;

    static {
        excludedCarrierCodes = new HashSet(Arrays.asList(new String[]{"420", "421", "432", "434"}));
    }

    FailureReporter() {
    }

    public final void reportFailure(FailureReason reason) {
        int shouldRetry = 1;
        if (reason != FailureReason.NO_TIMEOUT) {
            if (reported) {
                return;
            }
            reported = true;
        }
        EventBus.dispatchEvent(new FailureWrapper(reason));
        if (reason != FailureReason.NO_TIMEOUT) {
            String operatorId = SystemUtil.getOperatorIdentifier();
            // Example: operator "432" is in the set, so nothing goes to the crash handler; an
            // empty or unlisted code is reported.
            if ((!TextUtils.isEmpty(operatorId) && excludedCarrierCodes.contains(operatorId) ? 0 : shouldRetry) != 0) {
                int retryCount = AppServices.getPreferences(PrefKey.SESSION_RESTORE).getInt("install.retry", 0);
                CrashHandler.reportNativeException(new RetryableException(reason, retryCount));
            }
        }
    }
}
