package unnamed;

final class TextUpdateRunnable implements Runnable {
    final LoadingFragment owner;
    final String text;
    final int textColor;

    TextUpdateRunnable(LoadingFragment fragment, String text, int textColor) {
        owner = fragment;
        this.text = text;
        this.textColor = textColor;
    }

    @Override
    public final void run() {
        // The text is set before the fade starts, so the animation runs on the new message.
        owner.messageView.setText(text);
        LoadingFragment.fadeOut(owner.messageView, textColor);
    }
}
