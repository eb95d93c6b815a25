/*
 * Content object with no data, made for each enabled, visible SPORT card.
 */
package unnamed;

public final class SportCard extends CardContent {
}
