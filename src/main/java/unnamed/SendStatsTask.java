/*
 * Sends a stats report off the main thread and hands the Boolean outcome back to StatsTracker,
 * which commits or restores the pending data.
 */
package unnamed;

import android.os.AsyncTask;

import org.json.JSONObject;

final class SendStatsTask extends AsyncTask {
    final StatsTracker tracker;

    SendStatsTask(StatsTracker tracker) {
        super();
        this.tracker = tracker;
    }

    @Override
    protected final Object doInBackground(Object[] args) {
        // The first argument must be the JSONObject report.
        return TurboController.getInstance().send(((JSONObject[])args)[0].toString());
    }

    @Override
    protected final void onPostExecute(Object value) {
        Boolean result = (Boolean)value;
        this.tracker.log(6, result);
        StatsTracker.applySendResult(this.tracker, result);
    }
}
