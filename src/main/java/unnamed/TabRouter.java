package unnamed;

/**
 * Holds a tab's page controller, which is made on first use and dropped again to free memory.
 * While the tab has no controller, its history waits here (with each entry's saved state kept by
 * the tab) and goes to the next controller made for it.
 */
public final class TabRouter {
    final BrowserTabController tab;
    BrowserUi controller;
    /** History kept while there is no controller. */
    ResourceCollection entries;
    PrivacyMode privacy;
    /** The engine of the controller, or of the kept history. */
    private PageEngine engine;

    /** A restored tab: its history waits for the first controller. */
    TabRouter(BrowserTabController tab, PrivacyMode privacy, ResourceCollection entries) {
        this.tab = tab;
        this.privacy = privacy;
        this.entries = entries;
    }

    /** A new tab with its first controller. */
    TabRouter(BrowserTabController tab, BrowserUi controller) {
        this.tab = tab;
        this.privacy = controller != null ? controller.getMenuController() : PrivacyMode.Default;
        if (controller != null) {
            this.controller = controller;
            this.engine = controller.getSettingsPanel();
            controller.setListener(tab);
        }
    }

    /**
     * The engine of the controller; without one, the engine of the kept history. When that is not
     * known yet and resolve is set, it is worked out from the current entry's URL.
     */
    final PageEngine getLoadType(boolean resolve) {
        if (controller != null) {
            return controller.getSettingsPanel();
        }
        if (engine == null && resolve) {
            String url = null;
            if (entries != null && entries.getPosition() >= 0 && entries.getPosition() < entries.size()) {
                url = entries.getItem(entries.getPosition()).getName();
            }
            engine = url != null ? BrowserTabController.resolveLoadTypeOf(tab, url) : tab.fragment.defaultTabType;
        }
        return engine;
    }

    /**
     * Makes c the tab's controller. Kept history is handed to it with the states saved for its
     * engine.
     */
    final void setController(BrowserUi c) {
        controller = c;
        if (c != null) {
            engine = c.getSettingsPanel();
            privacy = c.getMenuController();
            c.setListener(tab);
            if (entries != null) {
                c.restoreHistory(BrowserTabController.wrapEntriesOf(tab, engine, entries), tab.maxLoadedIndex);
                entries = null;
                BrowserTabController.dispatchTabRestored(tab);
            }
            if (tab.visible) {
                c.setVisible(true);
            }
        }
        BrowserTabController.dispatchControllerChanged(tab, c);
    }

    /**
     * Drops the controller to free its memory. Its history, with each entry's state, is kept for
     * the next controller.
     */
    public final void cancel() {
        if (controller == null) {
            return;
        }
        BrowserUi old = controller;
        ResourceCollection history = old.getHistory(true);
        BrowserTabController.storeEntryStatesOf(tab, engine, history);
        entries = history;
        controller = null;
        old.onScroll();
        BrowserTabController.dispatchControllerChanged(tab, null);
    }

    /**
     * The browser's privacy mode changed: the controller is dropped, so the next one is made
     * under the new mode (WebView cookies are swapped with the mode).
     */
    final void resetController() {
        cancel();
    }

    /** Captures a thumbnail of the tab; the callback (if any) gets it. */
    final void requestThumbnail(ResultCallback callback) {
        BrowserTabController.captureThumbnail(tab, callback);
    }
}
