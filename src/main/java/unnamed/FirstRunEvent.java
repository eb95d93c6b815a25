package unnamed;

/**
 * Posted when the first-run flow starts; a pending plus-button hint counts it as user
 * interaction.
 */
public class FirstRunEvent {
}
