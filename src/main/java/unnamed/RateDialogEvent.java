package unnamed;

/**
 * Asks for an address to be opened from a suggestion or the search field. With extra (the text
 * typed) the address opens through the search machinery with flags (PairStyleConstants);
 * without it, in a new tab.
 */
public class RateDialogEvent {
    public final String title;
    public final String url;
    public final String extra;
    public final boolean flag;
    public final int flags;

    public RateDialogEvent(String title, String url, String extra, boolean flag, int flags) {
        this.title = title;
        this.url = url;
        this.extra = extra;
        this.flag = flag;
        this.flags = flags;
    }
}
