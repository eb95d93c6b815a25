package unnamed;

/**
 * A tab got another page controller (and so maybe another engine), or lost it (controller null).
 */
public class ContentChangedEvent extends TabEvent {
    public final BrowserUi controller;

    public ContentChangedEvent(Tab tab, BrowserUi controller) {
        super(tab);
        this.controller = controller;
    }
}
