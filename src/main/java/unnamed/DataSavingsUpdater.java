package unnamed;

import com.opera.android.OperaMenu;
import com.opera.android.custom_views.DataSavingsCircle;

/**
 * Pushes each a() update into the circle, scaled by the constructor factor.
 */
public final class DataSavingsUpdater implements buu {
    final OperaMenu menu;
    final DataSavingsCircle circle;
    final float scale;

    public DataSavingsUpdater(OperaMenu menu, DataSavingsCircle circle, float f) {
        this.menu = menu;
        this.circle = circle;
        this.scale = f;
    }

    @Override
    public final void a(bum animator) {
        // Progress is animator.d times scale; for example, 0.5 and 80 give 40.
        this.circle.setProgress(animator.d * this.scale);
    }
}
