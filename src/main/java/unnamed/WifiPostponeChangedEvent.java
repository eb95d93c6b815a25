package unnamed;

/**
 * The user chose whether a download waits for Wi-Fi; remember asks to keep the choice as the
 * default.
 */
public final class WifiPostponeChangedEvent {
    public final DownloadBase download;
    public final boolean postpone;
    public final boolean remember;

    public WifiPostponeChangedEvent(DownloadBase download, boolean postpone, boolean remember) {
        this.download = download;
        this.postpone = postpone;
        this.remember = remember;
    }
}
