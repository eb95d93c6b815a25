package unnamed;

/**
 * What one enabled, visible start page card shows (CardList.snapshotObservers): speed dial, news,
 * sports or an RSS feed.
 */
public abstract class CardContent {
}
