package unnamed;

/**
 * Runs once the engine is up (flag 16): the engine's progress, such as the upgrade of its data,
 * is then shown in a progress dialog over this activity.
 */
final class ShowRunnable implements Runnable {
    @Override
    public final void run() {
        // A new controller is made for each run and handed to the engine.
        BreamEngine.setCallback(new ProgressDialogController(owner));
    }

    final BrowserActivity owner;

    ShowRunnable(BrowserActivity owner) {
        this.owner = owner;
    }
}
