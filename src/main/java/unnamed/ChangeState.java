package unnamed;

/**
 * Whether the theme chooser popup is still sliding in or out, or resting on screen. Its buttons
 * act only while it rests.
 */
public enum ChangeState {
    CHANGING,
    CHANGED,
}
