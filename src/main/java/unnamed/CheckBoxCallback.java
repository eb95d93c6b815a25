package unnamed;

import com.opera.android.custom_views.CheckBox;

/**
 * Single-method callback interface that receives a CheckBox.
 */
public interface CheckBoxCallback {

	public abstract void onCheckBox(CheckBox checkbox);
}
