/*
 * Content object with no data, made for each enabled, visible SPEED_DIAL card.
 */
package unnamed;

public final class SpeedDialCard extends CardContent {
}
