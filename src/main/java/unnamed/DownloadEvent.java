/*
 * Task event that adds nothing to its base class.
 */
package unnamed;

public class DownloadEvent extends DownloadRequestBase {
    public DownloadEvent(DownloadBase task) {
        super(task);
    }
}
