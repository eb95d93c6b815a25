/*
 * Called by TextDirectionHelper.refresh each time the text's RTL state flips.
 */
package unnamed;

public interface TextDirectionListener {
    void onDirectionChanged();
}
