/*
 * Event-bus subscriber for LoadingFragment. An InitEvent shows the error. A failed pushed-content
 * load marks the push failure, stops progress and starts one shared network check that reports to
 * the fragment.
 */
package unnamed;

final class NetworkEventReceiver {
    final LoadingFragment owner;

    private NetworkEventReceiver(LoadingFragment fragment) {
        owner = fragment;
    }

    /**
     * The byte argument is ignored; it only selects this package-visible constructor.
     */
    NetworkEventReceiver(LoadingFragment fragment, byte marker) {
        this(fragment);
    }

    @Subscribe
    public final void onResumeEvent(InitEvent event) {
        owner.showError();
    }

    @Subscribe
    public final void onPushedContentLoaded(PushedContentEvent event) {
        if (!event.succeeded) {
            LoadingFragment.setPushFailed(owner);
            owner.stopProgress();
            // pendingTask is static, so only one check is started while another is pending.
            if (LoadingFragment.pendingTask == null) {
                LoadingFragment.pendingTask = new NetworkCheckTask(
                        AppSettings.getSettings().getString("network_check_url"));
                LoadingFragment.pendingTask.listener = owner;
                // If the task can't start, the listener and static slot are cleared so a later
                // failure can try again.
                if (!TaskExecutor.execute(LoadingFragment.pendingTask, new Void[0])) {
                    LoadingFragment.pendingTask.listener = null;
                    LoadingFragment.pendingTask = null;
                    owner.showError();
                }
            }
        }
    }
}
