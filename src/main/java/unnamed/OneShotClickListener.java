/*
 * Passes only the first click to the subclass. The flag is never reset, so every later click on
 * this instance is ignored.
 */
package unnamed;

import android.view.View;

public abstract class OneShotClickListener implements View.OnClickListener {

    private boolean clicked;

    public abstract void onOneShotClick(View view);

    @Override
    public final void onClick(View view) {
        if (!this.clicked) {
            this.clicked = true;
            this.onOneShotClick(view);
        }
    }
}
