/*
 * Posted by DownloadQueue when a task's place in the queue changes, with a notify flag.
 */
package unnamed;

public final class DownloadStateEvent extends DownloadRequestBase {
    public final boolean notify;

    public DownloadStateEvent(DownloadBase task, boolean notify) {
        super(task);
        this.notify = notify;
    }
}
