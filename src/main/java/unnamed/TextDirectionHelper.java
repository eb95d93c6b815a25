/*
 * Keeps a TextView's horizontal gravity in line with the direction of its text. It caches whether
 * the text contains RTL characters. refresh recomputes that flag, and only when the answer flips
 * does it reapply gravity in the two text-dependent modes and notify listeners. The TextView must
 * implement GravityHost, because gravity is read from the view and written back through
 * setGravity2.
 */
package unnamed;

import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class TextDirectionHelper {
    private final TextView textView;
    public int textDirection;
    public boolean hasRtlText;
    /**
     * Must hold only TextDirectionListener objects, as refresh casts each element.
     */
    public final List listeners;

    private TextDirectionHelper(TextView textView) {
        this.listeners = new ArrayList();
        // Mode 1 leaves gravity untouched, and both resolveGravity and applyGravity return early
        // in it.
        this.textDirection = 1;
        this.textView = textView;
        this.hasRtlText = detectRtl();
    }

    public static TextDirectionHelper create(TextView textView) {
        return new TextDirectionHelper(textView);
    }

    public final void refresh() {
        boolean hadRtlText = this.hasRtlText;
        boolean rtlText = detectRtl();
        if (hadRtlText == rtlText) {
            return;
        }
        this.hasRtlText = rtlText;
        // Only modes 2 and 3 depend on the text, so views in other modes keep their gravity.
        if (this.textDirection == 2 || this.textDirection == 3) {
            applyGravity();
        }
        for (TextDirectionListener listener : (List<TextDirectionListener>) this.listeners) {
            listener.onDirectionChanged();
        }
    }

    public final int resolveGravity(int gravity) {
        if (this.textDirection == 1) {
            return gravity;
        }
        boolean isFirstStrong = ((GravityHost) this.textView).isRtlText();
        // Clears the horizontal and relative-direction bits. Any mode other than 2, 3, 5 or 6
        // returns with them cleared.
        int newGravity = gravity & ~(Gravity.RELATIVE_LAYOUT_DIRECTION | Gravity.HORIZONTAL_GRAVITY_MASK);
        // Modes 2 and 3 resolve to mode 5 or 6 depending on whether the view's direction matches the text's.
        int mode = this.textDirection;
        if (mode == 2) {
            mode = isFirstStrong == this.hasRtlText ? 5 : 6;
        } else if (mode == 3) {
            mode = isFirstStrong == this.hasRtlText ? 6 : 5;
        }
        // Example: mode 2, with both the view and the text reporting RTL, resolves to 5, which
        // sets RIGHT.
        switch (mode) {
            case 5:
                if (isFirstStrong) {
                    newGravity |= Gravity.RIGHT;
                    break;
                }
                newGravity |= Gravity.LEFT;
                break;
            case 6:
                if (isFirstStrong) {
                    newGravity |= Gravity.LEFT;
                    break;
                }
                newGravity |= Gravity.RIGHT;
                break;
            default:
                break;
        }
        return newGravity;
    }

    public final void applyGravity() {
        if (this.textDirection != 1) {
            ((GravityHost) this.textView).setGravity2(resolveGravity(this.textView.getGravity()));
        }
    }

    private boolean detectRtl() {
        // Password fields always count as having no RTL text.
        if (this.textView.getTransformationMethod() instanceof PasswordTransformationMethod) {
            return false;
        }
        return IoUtils.containsRtl(this.textView.getContext(), this.textView.getText().toString());
    }
}
