/*
 * MetaState implementation that delegates each check to the matching static KeyEvent meta-state
 * helper.
 */
package unnamed;

import android.view.KeyEvent;

final
class MetaStateHelper extends MetaState {
    @Override
    public final int normalizeMetaState(int metaState) {
        return KeyEvent.normalizeMetaState(metaState);
    }
    @Override
    public final boolean isOnlyModifierSet(int metaState) {
        // True when Shift is the only modifier held, as KeyEvent.metaStateHasModifiers judges it.
        return KeyEvent.metaStateHasModifiers(metaState, KeyEvent.META_SHIFT_ON);
    }
    @Override
    public final boolean hasNoModifiers(int metaState) {
        return KeyEvent.metaStateHasNoModifiers(metaState);
    }
}
