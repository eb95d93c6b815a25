/*
 * Display item that can be a folder with a parent and filtered child options.
 */
package unnamed;

import java.util.List;

public interface GroupOption extends DisplayItem {

    boolean isFolder();

    boolean isEnabledOption();

    boolean isSelectedOption();

    GroupOption getParent();

    List findOptions(String[] acceptTypes);
}
