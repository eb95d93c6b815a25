/*
 * Opens data savings through the static OperaMenu.openDataSavings() on each single click that
 * ThrottledClickListener passes on.
 */
package unnamed;

import android.view.View;

import com.opera.android.OperaMenu;

public final class MenuOnClickHandler extends ThrottledClickListener {
    final OperaMenu menu;

    public MenuOnClickHandler(OperaMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onSingleClick(View view) {
        OperaMenu.openDataSavings();
    }
}
