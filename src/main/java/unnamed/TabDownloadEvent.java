package unnamed;

/**
 * Posted when the download dialog a tab opened has finished, whatever the user chose.
 */
public final class TabDownloadEvent {
    public final Tab tab;

    public TabDownloadEvent(Tab tab) {
        this.tab = tab;
    }
}
