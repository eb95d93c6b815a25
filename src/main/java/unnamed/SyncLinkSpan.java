/*
 * Clickable text span whose click posts a SyncActionEvent carrying the action type it was built
 * with.
 */
package unnamed;

import android.view.View;

public final class SyncLinkSpan extends BaseClickListener {

    private final int actionType;

    public SyncLinkSpan(int colorNormal, int colorPressed, int what) {
        super(colorNormal, colorPressed);
        actionType = what;
    }

    @Override
    public void onClick(View widget) {
        EventBus.dispatchEvent(new SyncActionEvent(actionType));
    }
}
