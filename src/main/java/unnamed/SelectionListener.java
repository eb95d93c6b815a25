/*
 * ScrollableTarget that is told, with a BoundsCallback, when it is selected or deselected.
 */
package unnamed;

public interface SelectionListener extends ScrollableTarget {
    void onSelected(BoundsCallback boundsCallback);

    void onDeselected(BoundsCallback boundsCallback);
}
