package unnamed;

final class ShowRunnable implements Runnable {
    @Override
    public final void run() {
        // A new BrowserTask is created for each run and handed to BreamEngine.execute.
        final BrowserTask browser = new BrowserTask(owner);
        BreamEngine.execute(browser);
    }

    final BrowserActivity owner;

    ShowRunnable(BrowserActivity owner) {
        this.owner = owner;
    }
}
