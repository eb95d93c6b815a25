/*
 * Counts open settings sessions in a static counter shared by all instances and notes whether any
 * key in reloadKeys changed. When the last session ends after such a change, it shows a long
 * toast. Calls to beginChange and endChange must be paired.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import java.util.HashSet;
import java.util.Set;

public final class ReloadTracker {
    private static int openCount;
    private boolean changed;
    private final Set reloadKeys = new HashSet();

    public ReloadTracker() {
        reloadKeys.add("obml_text_size");
        reloadKeys.add("text_wrap");
        reloadKeys.add("obml_single_column_view");
        reloadKeys.add("image_mode");
        reloadKeys.add("image_mode_turbo");
        reloadKeys.add("video_compression");
        reloadKeys.add("turbo_ad_blocking");
        reloadKeys.add("obml_ad_blocking");
    }

    public static void beginChange() {
        openCount++;
    }

    public final void endChange(Context context) {
        openCount--;
        // Example: after two begins, the first endChange leaves the count at 1 and shows no toast;
        // the second brings it to 0 and shows the toast if changed is set.
        if (changed && openCount == 0) {
            Toast.makeText(context, 2131558820, Toast.LENGTH_LONG).show();
        }
    }

    public final void onSettingChanged(SettingEvent event) {
        if (reloadKeys.contains(event.key)) {
            changed = true;
        }
    }
}
