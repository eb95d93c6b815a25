/*
 * Parsed RSS card content: the id list and version that CardParser decoded from the card's data.
 */
package unnamed;

public final class RssCard extends CardContent {
    public final int ids[];
    public final int version;

    public RssCard(int ids1[], int version1) {
        ids = ids1;
        version = version1;
    }
}
