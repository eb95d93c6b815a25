package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

/**
 * Gives the view a solid background in IoUtils.getBackgroundColor and keeps a reference to the
 * factory that created it.
 */
final class BackgroundApplier extends ViewTask {
    final LocalizingViewFactory factory;

    BackgroundApplier(LocalizingViewFactory factory, View view) {
        super(view);
        this.factory = factory;
    }

    @Override
    public final void apply(View view) {
        AndroidUtils.setViewBackground(view, new ColorDrawable(IoUtils.getBackgroundColor()));
    }
}
