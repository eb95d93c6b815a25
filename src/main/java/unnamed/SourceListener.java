/*
 * Reacts to a change in either source by retrying any failed side through loadAll. It does so only
 * once both sources report data.
 */
package unnamed;

final class SourceListener implements ChangeListener {
    final PagedList owner;

    SourceListener(PagedList owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged() {
        if (this.owner.frontSource.hasData() && this.owner.backSource.hasData()) {
            this.owner.loadAll(null);
        }
    }
}
