package unnamed;

/**
 * Per-tab snapshot built by refresh and read by buildTabs and removeStaleFiles, possibly off the
 * main thread.
 */
final class TabInfo {
    public String fileName;
    public boolean inPending;
    public boolean needsLoad;
    public Tab tab;
    public String tabId;

    private TabInfo() {
    }

    TabInfo(byte b) {
        this();
    }
}
