package unnamed;

/**
 * Gives each entry the state its tab saved for one engine, so history can be handed to a page
 * controller of that engine. Entries without such a state get none.
 */
final class EntryWrapper implements EntryFilter {
    private final BrowserTabController tab;
    private final PageEngine engine;

    EntryWrapper(BrowserTabController tab, PageEngine engine) {
        this.tab = tab;
        this.engine = engine;
    }

    @Override
    public final ResourceRecord filter(ResourceRecord record) {
        EntryState state = (EntryState) tab.displayInfos.get(record.getId());
        byte[] bytes = state != null ? state.getBytesFor(engine) : null;
        return new ResourceRecordData(record.getId(), record.getName(), record.getMimeType(), bytes);
    }
}
