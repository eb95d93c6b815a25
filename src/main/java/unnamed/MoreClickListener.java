/*
 * Click handler for the footer's more icon that runs the holder's onMoreClick if set. In
 * EventsDataSource's ViewHolderFactory that runnable is the events refresh.
 */
package unnamed;

import android.view.View;

final class MoreClickListener implements View.OnClickListener {
    final FooterViewHolder holder;

    MoreClickListener(FooterViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        if (this.holder.onMoreClick != null) {
            this.holder.onMoreClick.run();
        }
    }
}
