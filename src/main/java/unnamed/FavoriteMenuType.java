/*
 * Menu kinds, each holding a read-only list of the action buttons it shows; only FAVORITE includes
 * the pen.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum FavoriteMenuType {
    FAVORITE(FavoriteAction.TRASH_CAN, FavoriteAction.PEN),
    FAVORITE_NO_EDIT(FavoriteAction.TRASH_CAN),
    SEARCH_ENGINE(FavoriteAction.TRASH_CAN);

    public final List buttons;

    FavoriteMenuType(FavoriteAction... buttons) {
        this.buttons = Collections.unmodifiableList(Arrays.asList(buttons));
    }
}
