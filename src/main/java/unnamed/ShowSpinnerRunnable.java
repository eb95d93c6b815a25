/*
 * Starts the refresh spinner of a SpinnerViewHolder. SwitchClickListener runs it before it starts
 * a load.
 */
package unnamed;

final class ShowSpinnerRunnable implements Runnable {
    final SpinnerViewHolder holder;

    ShowSpinnerRunnable(SpinnerViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        this.holder.spinner.setRefreshing(true);
    }
}
