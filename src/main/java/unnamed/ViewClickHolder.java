package unnamed;

import android.view.View;

final class ViewClickHolder extends ViewTask {
    @Override
    public final void onViewClick(View view) {
        // Any click on the wrapped view refreshes the activity's progress bar.
        owner.updateProgressBar();
    }

    final BrowserActivity owner;

    ViewClickHolder(BrowserActivity owner, View view) {
        super(view);
        this.owner = owner;
    }
}
