/*
 * Holds a bottom navigation bar so other code can reach it through the bar field.
 */
package unnamed;

import com.opera.android.bar.BottomNavigationBar;

public class BottomNavigationHolder {
    final BottomNavigationBar bar;

    public BottomNavigationHolder(BottomNavigationBar bar) {
        super();
        this.bar = bar;
    }
}
