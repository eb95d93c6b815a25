/*
 * Concrete download request whose autoStart is always false.
 */
package unnamed;

public class SimpleDownloadRequest extends DownloadRequestBase {
    public SimpleDownloadRequest(DownloadBase downloadBase) {
        super(downloadBase);
    }
}
