package unnamed;

final class ActivityRunnable implements Runnable {
    @Override
    public final void run() {
        // Runs BrowserActivity.access$2300 on the owner when posted.
        BrowserActivity.access$2300(owner);
    }

    final BrowserActivity owner;

    ActivityRunnable(BrowserActivity owner) {
        this.owner = owner;
    }
}
