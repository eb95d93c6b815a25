/*
 * Content object with no data, made for each enabled, visible NEWS card.
 */
package unnamed;

public final class NewsCard extends CardContent {
}
