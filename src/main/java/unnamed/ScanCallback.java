package unnamed;

/**
 * Receives a full scan of the categorised search engines: start, one entry per engine and tab, the
 * details, stop.
 */
@ClassRetention
public abstract class ScanCallback extends NativeObject {

    @ClassRetention
    public abstract void start();

    @ClassRetention
    public abstract void stop();

    @ClassRetention
    public abstract void setEnabled(boolean enabled);

    @ClassRetention
    public abstract void logEntry(String tabName, int engineId);

    @ClassRetention
    public abstract void setLevel(int levelId);

    @ClassRetention
    public abstract void logDetail(String suggestUrl, int engineId, String param3, int param4);

    @ClassRetention
    public abstract void logFull(String baseUrl, String searchParam, String param3, int engineId, String param5, int param6);

    @Override
    protected native long y_();
}
