package unnamed;

/**
 * An address chosen from a suggestion or typed in the speed dial's "+" dialog. With extra (the
 * text typed) the address becomes a speed dial tile; without it, it opens in a new tab. flags
 * tells where it came from (PairStyleConstants).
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
