/*
 * Task that the cricket row runs through IoUtils.runWhenLaidOut to replace a view's background
 * with a solid drawable in the theme colour.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

final class ViewBackgroundTinter extends ViewTask {

    public ViewBackgroundTinter(View view) {
        super(view);
    }

    @Override
    public final void perform(View view) {
        ColorDrawable drawable = new ColorDrawable(IoUtils.getThemeColor());
        AndroidUtils.setViewBackground(view, drawable);
    }
}
