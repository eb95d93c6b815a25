/*
 * Paints a view's background with a new ColorDrawable in the theme colour whenever the task
 * performs.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

final class BackgroundColorTask extends ViewTask {
    final MainSettingsFragment fragment;

    BackgroundColorTask(MainSettingsFragment fragment, View view) {
        super(view);
        this.fragment = fragment;
    }

    @Override
    public final void perform(View view) {
        // The colour is read when perform runs, not at construction, so it follows the theme
        // current at that moment.
        AndroidUtils.setViewBackground(view, new ColorDrawable(IoUtils.getThemeColor()));
    }
}
