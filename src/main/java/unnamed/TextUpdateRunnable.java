/*
 * Deferred step for LoadingFragment: it sets the message text, then fades the message view in with
 * LoadingFragment.fadeIn and the stored duration.
 */
package unnamed;

final class TextUpdateRunnable implements Runnable {
    final LoadingFragment owner;
    final String text;
    final int duration;

    TextUpdateRunnable(LoadingFragment fragment, String text, int duration) {
        owner = fragment;
        this.text = text;
        this.duration = duration;
    }

    @Override
    public final void run() {
        owner.messageView.setText(text);
        LoadingFragment.fadeIn(owner.messageView, duration, 0);
    }
}
