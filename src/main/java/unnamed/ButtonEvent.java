package unnamed;

/**
 * Posted on the event bus when the OmniBar's right button is clicked while it shows the stop
 * button.
 */
public final class ButtonEvent {
}
