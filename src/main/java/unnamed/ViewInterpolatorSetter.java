package unnamed;

import android.view.View;

/**
 * Gives a view's property animator the default interpolator back.
 */
public interface ViewInterpolatorSetter {
    void setDefaultInterpolator(View v);
}
