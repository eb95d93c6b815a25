/*
 * Header item for a run of matches from one event, holding the sport type for its icon and the
 * event name as its label; its view type is taken once when the class loads.
 */
package unnamed;

final class SectionItem implements BaseItem {
    public static final int VIEW_TYPE = IoUtils.nextViewType();
    final int sportType;
    final String label;

    SectionItem(int sportType, String label) {
        this.sportType = sportType;
        this.label = label;
    }

    @Override
    public final int getViewType() {
        return VIEW_TYPE;
    }
}
