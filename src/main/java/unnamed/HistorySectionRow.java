package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A collapsible row that groups consecutive visits to one site. While expanded, its children
 * follow it in the adapter's rows.
 */
public final class HistorySectionRow extends HistoryRow {
    private final int id;
    final String title;
    public final List children = new ArrayList();
    boolean expanded;

    HistorySectionRow(int id, String title) {
        this.id = id;
        this.title = title;
    }

    @Override
    public final int getType() {
        return RowType.SECTION;
    }

    @Override
    public final int getId() {
        return id;
    }
}
