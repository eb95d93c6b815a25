/*
 * Activity base that copies its launch intent and each later new intent into a queue.
 * finishWithPendingIntents hands every queued copy, in arrival order, to the subclass's
 * handleIntent, clears the queue, finishes and applies a custom transition. With an empty queue it
 * passes one blank Intent instead, so handleIntent runs at least once per call unless the activity
 * is already finishing.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import java.util.LinkedList;
import java.util.List;

public abstract class QueuedIntentActivity extends BaseActivity {
    private final List pendingIntents = new LinkedList();

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        Intent intent = getIntent();
        queueIntent(intent);
    }

    public void onResume() {
        super.onResume();

        FlaggedTaskQueue.setFlags(0x40);
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        queueIntent(intent);
    }

    private void queueIntent(Intent intent) {
        // Copied so later changes to the caller's intent object do not alter the queued entry.
        Intent newIntent = new Intent(intent);
        pendingIntents.add(newIntent);
    }

    protected final void finishWithPendingIntents() {
        if (!isFinishing()) {
            int queueSize = this.pendingIntents.size();
            boolean hasPendingIntents = queueSize > 0;

            if (hasPendingIntents) {
                for(Intent intent: (List<Intent>) pendingIntents) {
                    handleIntent(intent);
                }
                pendingIntents.clear();
            } else {
                Intent intent = new Intent();
                handleIntent(intent);
            }

            finish();
            overridePendingTransition(0x7f050008, 0x7f050008);
        }
    }

    protected abstract void handleIntent(Intent intent);

}
