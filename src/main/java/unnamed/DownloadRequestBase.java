/*
 * Pairs a download with an autoStart flag set at construction; the one-argument constructor leaves
 * autoStart false.
 */
package unnamed;

public abstract class DownloadRequestBase {
    public final DownloadBase download;
    public final boolean autoStart;

    public DownloadRequestBase(DownloadBase downloadBase) {
        this(downloadBase, false);
    }

    public DownloadRequestBase(DownloadBase downloadBase, boolean startAutomatically) {
        this.download = downloadBase;
        this.autoStart = startAutomatically;
    }
}
