package unnamed;

/**
 * Gives an entry shown by an internal page the title of that page.
 */
final class TabEntryFilter implements EntryFilter {
    private final BrowserTabController tab;

    TabEntryFilter(BrowserTabController tab) {
        this.tab = tab;
    }

    @Override
    public final ResourceRecord filter(ResourceRecord record) {
        Page page = (Page) tab.contentViews.get(record.getId());
        if (page == null) {
            return record;
        }
        return new ResourceRecordData(record.getId(), record.getName(), page.getTitle(), record.getBytes());
    }
}
