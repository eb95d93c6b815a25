package unnamed;

import android.view.View;

/**
 * Work to do on a view once it has been laid out (IoUtils.runWhenLaidOut), for instance giving it
 * a background in the theme colour.
 */
public abstract class ViewTask {
    protected final View view;

    protected ViewTask(View view) {
        this.view = view;
    }

    /** Does the work on the laid-out view. */
    public abstract void perform(View view);
}
