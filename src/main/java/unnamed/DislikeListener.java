/*
 * Callback pair for a dislike dialog: dismissed without an answer, or confirmed with a reason
 * string.
 */
package unnamed;

public interface DislikeListener {
    public void onDismiss();

    public void onDislike(String reason);
}
