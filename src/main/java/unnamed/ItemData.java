/*
 * Abstract item description: an id, a label, a list of choices, an enabled flag and a Bundle of
 * extras, all supplied by subclasses.
 */
package unnamed;

import android.os.Bundle;

public abstract class ItemData {

    public abstract String getId();

    public abstract CharSequence getLabel();

    public abstract CharSequence[] getChoices();

    public abstract boolean isEnabled();

    public abstract Bundle getExtras();
}
