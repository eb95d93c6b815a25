/*
 * Callback that a SwitchButton notifies after its switch changes state.
 */
package unnamed;

import com.opera.android.settings.SwitchButton;

public interface SwitchButtonListener {
    void onSwitchChanged(SwitchButton switchButton);
}
