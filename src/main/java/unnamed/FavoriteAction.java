package unnamed;

/**
 * Actions a dragged favorite can be dropped on: the trash can removes it and the pen opens its
 * editor.
 */
public enum FavoriteAction {
    TRASH_CAN,
    PEN
}
