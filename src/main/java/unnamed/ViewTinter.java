/*
 * Task that the match row runs through IoUtils.runWhenLaidOut to give two child views, looked up
 * by id, solid theme-colour backgrounds.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

final class ViewTinter extends ViewTask {

    public ViewTinter(View view) {
        super(view);
    }

    @Override
    public final void perform(View view) {
        View matchInfo = view.findViewById(2131493397);
        View scoreInfo = view.findViewById(2131493405);
        // Each view gets its own ColorDrawable instead of sharing one.
        AndroidUtils.setViewBackground(matchInfo, new ColorDrawable(IoUtils.getThemeColor()));
        AndroidUtils.setViewBackground(scoreInfo, new ColorDrawable(IoUtils.getThemeColor()));
    }
}
