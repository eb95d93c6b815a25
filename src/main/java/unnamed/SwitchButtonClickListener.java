/*
 * Makes a click on the SwitchButton flip its inner switch view; toggle() then fires any
 * checked-change listener registered on that view.
 */
package unnamed;

import android.view.View;

import com.opera.android.settings.SwitchButton;

public final class SwitchButtonClickListener implements View.OnClickListener {
    final SwitchButton button;

    public SwitchButtonClickListener(SwitchButton button) {
        this.button = button;
    }
    
    @Override
    public final void onClick(View v) {
        SwitchButton.getSwitchView(this.button).toggle();
    }
}
