package unnamed;

final class ShareRunnable implements Runnable {
    @Override
    public final void run() {
        final SessionFragment fragment = SessionFragment.newInstance(sessionId);
        // The host is set before dispatch so the fragment already has it when shown.
        fragment.host = owner;
        EventBus.dispatchEvent(TransitionParams.builderForFragment(fragment).build());
    }

    final BrowserActivity owner;
    final int sessionId;

    ShareRunnable(BrowserActivity owner, int sessionId) {
        this.owner = owner;
        this.sessionId = sessionId;
    }
}
