package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

/**
 * Gives the view a solid background in the theme colour (IoUtils.getThemeColor) and keeps a reference to the
 * factory that created it.
 */
final class BackgroundApplier extends ViewTask {
    final LocalizingViewFactory factory;

    BackgroundApplier(LocalizingViewFactory factory, View view) {
        super(view);
        this.factory = factory;
    }

    @Override
    public final void perform(View view) {
        AndroidUtils.setViewBackground(view, new ColorDrawable(IoUtils.getThemeColor()));
    }
}
