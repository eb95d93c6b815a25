/*
 * Keeps per-task options as a small JSON string in the private "downloads" preferences, keyed by
 * the task's file URI. saveOptions writes the JSON only when the task is wifi-only or paused by
 * the user, and removes the entry otherwise. parseOptionsJson turns a stored string back into a
 * JSONObject, or null when the string is empty or not valid JSON.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class TaskOptionsStore {
    final SharedPreferences prefs;

    public TaskOptionsStore(Context context) {
        this(context.getSharedPreferences("downloads", Context.MODE_PRIVATE));
    }

    private TaskOptionsStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    final void saveOptions(DownloadBase task) {
        String key = keyOf(task);
        // A task with neither flag needs no entry, so any older entry is deleted.
        boolean needSave = task.wifiOnly || task.isPausedByUser();
        if (needSave) {
            String options = buildOptionsJson(task);
            if (!TextUtils.isEmpty(options)) {
                prefs.edit().putString(key, options).apply();
            } else {
                removeOptions(key);
            }
        } else {
            removeOptions(key);
        }
    }

    private void removeOptions(String key) {
        prefs.edit().remove(key).apply();
    }

    private static String buildOptionsJson(DownloadBase task) {
        String result = null;
        try {
            JSONObject ext = new JSONObject();
            if (task.wifiOnly) {
                ext.put("wifiOnly", true);
            }
            if (task.isPausedByUser()) {
                ext.put("pausedByUser", true);
            }

            // A wifi-only task paused by the user gives an object with both keys set to true. On
            // JSONException the result stays null, and saveOptions then removes the key.
            result = ext.toString();
        } catch (JSONException e) {
        }
        return result;
    }

    static JSONObject parseOptionsJson(String data) {
        JSONObject json = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                json = new JSONObject(data);
            } catch (JSONException e) {
            }
        }
        return json;
    }

    static String keyOf(DownloadBase task) {
        // QueueStorage uses the same key, so both stores address a task the same way.
        return task.file.getUri().toString();
    }
}
