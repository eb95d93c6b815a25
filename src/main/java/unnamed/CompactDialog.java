/*
 * OperaDialog variant whose only change is the layout resource id that onCreate inflates.
 */
package unnamed;

import android.content.Context;

public class CompactDialog extends OperaDialog {
    public CompactDialog(Context context) {
        super(context);
    }

    @Override
    protected final int getLayoutId() {
        return 2130903195;
    }
}
