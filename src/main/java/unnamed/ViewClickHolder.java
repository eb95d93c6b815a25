package unnamed;

import android.view.View;

final class ViewClickHolder extends ViewTask {
    @Override
    public final void perform(View view) {
        // Once the progress bar is laid out, the activity refreshes it.
        owner.updateProgressBar();
    }

    final BrowserActivity owner;

    ViewClickHolder(BrowserActivity owner, View view) {
        super(view);
        this.owner = owner;
    }
}
