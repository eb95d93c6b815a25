package unnamed;

/**
 * A tab started (loading true) or stopped loading.
 */
public class PageLoadEvent extends TabEvent {
    public final boolean loading;

    public PageLoadEvent(Tab tab, boolean loading) {
        super(tab);
        this.loading = loading;
    }
}
