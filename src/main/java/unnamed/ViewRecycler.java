/*
 * Keeps a list of spare views for each ViewType and resets each view's animation, translation and
 * measured size as it is recycled.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public final class ViewRecycler {
    public final Map<ViewType, LinkedList<View>> viewsByType = new HashMap<ViewType, LinkedList<View>>();

    public ViewRecycler() {
        // Fills a list for every ViewType in advance, so recycle always finds one.
        for (int i = 0; i < ViewType.values().length; i++) {
            viewsByType.put(ViewType.values()[i], new LinkedList<View>());
        }
    }

    public final void recycle(ViewType kind, View view) {
        viewsByType.get(kind).add(view);
        ViewPropertyAnimator.animate(view).cancel();
        // Translation is reset only on Honeycomb and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            AndroidUtils.setViewTranslationX(view, 0.0f);
            AndroidUtils.setViewTranslationY(view, 0.0f);
        }
        view.clearAnimation();
        // Measures to exactly 0 by 0 so the view drops its old measured size until it is measured
        // again.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY));
    }

}
