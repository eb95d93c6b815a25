/*
 * Event posted by LiveScoreSubscriber carrying the current article list and the source it came
 * from.
 */
package unnamed;

import java.util.List;

public class ScoreSnapshot {
    public final List items;
    public final SyncTrigger meta;

    public ScoreSnapshot(List items, SyncTrigger meta) {
        this.items = items;
        this.meta = meta;
    }
}
