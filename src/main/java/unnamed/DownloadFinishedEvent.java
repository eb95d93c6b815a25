/*
 * Task event that passes true as the base constructor's second argument.
 */
package unnamed;

public class DownloadFinishedEvent extends DownloadRequestBase {
    public DownloadFinishedEvent(DownloadBase task) {
        super(task, true);
    }
}
