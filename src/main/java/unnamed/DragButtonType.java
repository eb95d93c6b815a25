package unnamed;

/**
 * Which drop buttons the drag area shows: none, or those of the favorite being dragged.
 */
public enum DragButtonType {
    NONE,
    FAVORITES
}
