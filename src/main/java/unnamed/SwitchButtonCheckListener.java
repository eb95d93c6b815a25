/*
 * Relays every checked-state change of a switch to its SwitchButton's callback, if one is set. The
 * callback receives the SwitchButton rather than the CompoundButton that changed, and the
 * isChecked flag is not passed on.
 */
package unnamed;

import android.widget.CompoundButton;

import com.opera.android.settings.SwitchButton;

public final class SwitchButtonCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SwitchButton button;

    public SwitchButtonCheckListener(SwitchButton button) {
        this.button = button;
    }
    
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(SwitchButton.getCallback(this.button) != null) {
            SwitchButton.getCallback(this.button).onSwitchChanged(this.button);
        }
    }
}
