/*
 * Scrolls an ObservableScrollView to offsets given as percentages of the view's own width and
 * height, computed when the runnable runs so the current size is used.
 */
package unnamed;

import com.opera.android.custom_views.ObservableScrollView;

public final class ScrollToPercentRunnable implements Runnable {
    final ObservableScrollView scrollView;
    final double xPercent;
    final double yPercent;

    public ScrollToPercentRunnable(ObservableScrollView scrollView, double xPercent, double yPercent) {
        this.scrollView = scrollView;
        this.xPercent = xPercent;
        this.yPercent = yPercent;
    }

    public final void run() {
        // Example: width 400 with xPercent 25 gives 400 * 25 / 100 = 100; fractions are truncated
        // toward zero.
        int newScrollX = (int) (((double) this.scrollView.getWidth() * this.xPercent) / 100.0);
        int newScrollY = (int) (((double) this.scrollView.getHeight() * this.yPercent) / 100.0);
        this.scrollView.scrollTo(newScrollX, newScrollY);
    }
}
