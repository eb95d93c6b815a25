/*
 * Task event with an int progress; DownloadQueue reacts to it in onTaskStopped.
 */
package unnamed;

public class DownloadProgressEvent extends DownloadRequestBase {
    public final int progress;

    public DownloadProgressEvent(DownloadBase task, int progress) {
        super(task);
        this.progress = progress;
    }
}
