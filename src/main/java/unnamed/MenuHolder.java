/*
 * Holds an OperaMenu in a final field for other code to read.
 */
package unnamed;

import com.opera.android.OperaMenu;

public class MenuHolder {
    final OperaMenu menu;

    public MenuHolder(OperaMenu menu) {
        this.menu = menu;
    }
}
