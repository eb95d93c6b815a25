/*
 * Mutable holder for vertical scroll progress as a percentage of the view's height, plus the
 * highest value reached.
 */
package unnamed;

public class ScrollProgress {
    public int maxProgress;
    public int progress;
}
