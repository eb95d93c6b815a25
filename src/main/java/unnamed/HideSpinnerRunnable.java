/*
 * Stops the refresh spinner of a SpinnerViewHolder. SwitchClickListener hands it to the load
 * callback to run when the load ends.
 */
package unnamed;

final class HideSpinnerRunnable implements Runnable {
    final SpinnerViewHolder holder;

    HideSpinnerRunnable(SpinnerViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        this.holder.spinner.setRefreshing(false);
    }
}
