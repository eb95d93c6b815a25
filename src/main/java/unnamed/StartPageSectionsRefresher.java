/*
 * Sends three triggers to StartPageController.updateSections: a bus event for the tabs setting, a
 * state change reported by a feed section, and a refresh request.
 */
package unnamed;

final class StartPageSectionsRefresher implements Refreshable, SectionStateListener {
    final StartPageController owner;

    StartPageSectionsRefresher(StartPageController owner) {
        this.owner = owner;
    }

    @Subscribe
    public final void onTabsEvent(SettingEvent event) {
        // Calling equals on the constant means a null key is just a non-match.
        if ("start_page_tabs".equals(event.key)) {
            this.owner.updateSections();
        }

    }

    @Override
    public final void onValueChanged(int value) {
        this.owner.updateSections();
    }

    @Override
    public final void onRefresh() {
        this.owner.updateSections();
    }
}
