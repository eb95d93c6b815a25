/*
 * Second half of an animated text change. When the fade-out ends, it detaches itself, sets the new
 * text and measures the view at the fragment's width. If the height changed, the top margin slides
 * from the height difference to zero over four times the fade duration before the callback runs;
 * otherwise the callback runs at once.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewPropertyAnimator;

final class TextChangeAnimListener extends AnimatorListenerAdapter {
    final WaveProgressFragment owner;
    final ViewPropertyAnimator animator;
    final TextView textView;
    final String text;
    final int oldHeight;
    final int duration;
    final Runnable callback;

    TextChangeAnimListener(WaveProgressFragment fragment, ViewPropertyAnimator animator, TextView textView, String text, int oldHeight, int duration, Runnable runnable) {
        owner = fragment;
        this.animator = animator;
        this.textView = textView;
        this.text = text;
        this.oldHeight = oldHeight;
        this.duration = duration;
        callback = runnable;
    }

    @Override
    public final void onAnimationEnd(Animator event) {
        animator.setListener((Animator.AnimatorListener) null);
        textView.setText(text);
        // An exact width with an unspecified height yields the height the new text needs when
        // wrapped to the fragment's width.
        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(owner.getView().getWidth(), View.MeasureSpec.EXACTLY);
        int makeMeasureSpec1 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        textView.measure(makeMeasureSpec, makeMeasureSpec1);
        int measuredHeight = textView.getMeasuredHeight();
        if (measuredHeight != oldHeight) {
            // Slide the text from the old height offset back to its place.
            ValueAnimator slide = ValueAnimator.ofInt(new int[]{oldHeight - measuredHeight, 0});
            slide.setDuration(duration * 4);
            slide.addUpdateListener(new WaveMarginUpdater(owner, textView));
            slide.addListener(new RunnableEndListener(owner, callback));
            slide.start();
        } else {
            callback.run();
        }
    }
}
