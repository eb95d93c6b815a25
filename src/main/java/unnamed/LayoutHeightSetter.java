package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Writes each animated Integer value into the layout height and reassigns the params so the view
 * lays out again.
 */
public final class LayoutHeightSetter implements AnimatorUpdateListener {
   final ViewGroup.LayoutParams params;
   final View view;
   
   public LayoutHeightSetter(ViewGroup.LayoutParams params, View view) {
      this.params = params;
      this.view = view;
   }
   
   @Override
   public final void onValueChanged(Animator animator) {
      this.params.height = (Integer)animator.getAnimatedValue();
      this.view.setLayoutParams(this.params);
   }
}
