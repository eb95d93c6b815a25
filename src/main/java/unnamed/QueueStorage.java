/*
 * Holds the queue's private "downloads_queue" preferences, where each task's position is stored as
 * an int keyed by its file URI.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

final class QueueStorage {
    final DownloadQueue queue;
    final SharedPreferences prefs;

    QueueStorage(DownloadQueue queue, Context context) {
        this.queue = queue;
        prefs = context.getSharedPreferences("downloads_queue",
                Context.MODE_PRIVATE);
    }

    static void saveTaskOrder(SharedPreferences.Editor editor,
            DownloadBase task, int order) {
        editor.putInt(TaskOptionsStore.keyOf(task), order);
    }
}
