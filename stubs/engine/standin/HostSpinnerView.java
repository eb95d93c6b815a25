// The host's part, not the native library's: on Android a view hears that its animation has
// ended (View.onAnimationEnd) when the animation's last frame is drawn. Robolectric runs a view's
// animation on its own and takes the ended animation off the view without telling the view. The
// pull to refresh's spinner (the support library's CircleImageView in SwipeRefreshLayout) waits
// for that call to start the refresh once it has moved into place, so it never did; this tells it,
// as Android does. Registered in robolectric.properties (shadows=); Robolectric's View shadow
// does the rest.
package standin;

import android.view.View;
import android.view.animation.Animation;

import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

/** Shadow of the support library's CircleImageView: it hears the end of its animation. */
@Implements(className = "android.support.v4.widget.CircleImageView", isInAndroidSdk = false)
public class HostSpinnerView extends ShadowView {
    @RealObject
    private View realView;
    private Animation animation;

    // Both run after View's own code, as Robolectric's View shadow does.
    @Override
    protected void setAnimation(Animation animation) {
        super.setAnimation(animation);
        this.animation = animation;
    }

    @Override
    protected void clearAnimation() {
        super.clearAnimation();
        // Robolectric takes the animation off once it has run to its end, which is when Android
        // tells the view; an animation the app takes off before its end (mMore still set) is not
        // one that ended.
        if (animation != null && !(Boolean) ReflectionHelpers.getField(animation, "mMore")) {
            animation = null;
            ReflectionHelpers.callInstanceMethod(View.class, realView, "onAnimationEnd");
        }
    }
}
