/*
 * Attached by TabGalleryController only to a slide that ends one full height down. When that
 * animation ends, it makes the toolbar invisible and resets its translation and layer type, so the
 * next slide starts from its resting place.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class ToolbarHideListener extends AnimatorListenerAdapter {
    final TabGalleryController galleryController;

    ToolbarHideListener(TabGalleryController galleryController) {
        super();

        this.galleryController = galleryController;
    }

    @Override
    public final void onAnimationEnd(Animator event) {
        galleryController.toolbar.setVisibility(View.INVISIBLE);
        // reset the translation of the hidden toolbar
        var toolbar = this.galleryController.toolbar;
        AndroidUtils.setViewTranslationY(toolbar, 0.0F);
        android.support.v4.view.ViewCompat.setLayerType(toolbar, View.LAYER_TYPE_NONE, null);
    }
}
