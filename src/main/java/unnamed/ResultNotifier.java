/*
 * Runnable that holds a result code and Bundle, then sends both to a ResultReceiver when run, so
 * the delivery can be queued for later.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.os.ResultReceiver;

public final class ResultNotifier implements Runnable {
    final ResultReceiver receiver;
    final int resultCode;
    final Bundle resultData;

    ResultNotifier(ResultReceiver resultReceiver, int i, Bundle bundle) {
        this.receiver = resultReceiver;
        this.resultCode = i;
        this.resultData = bundle;
    }

    @Override
    public final void run() {
        ResultReceiver receiver = this.receiver;
        int resultCode = this.resultCode;
        Bundle resultData = this.resultData;
        receiver.send(resultCode, resultData);
    }
}
