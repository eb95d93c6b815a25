/*
 * Normalizes and tests a bit mask of modifier flags: bits 0x40 and 0x80 fold into 0x1, bits 0x10
 * and 0x20 fold into 0x2, and 0x08 is dropped.
 */
package unnamed;

class MetaState {
    /**
     * Throws when both modifiers and the sided pair carry bit 0x1. When only modifiers carries it,
     * leftModifier and rightModifier are cleared from metaState; when only the sided pair does,
     * modifiers is cleared.
     */
    private static int updateMetaState(int metaState, int modifiers, int leftModifier, int rightModifier) {
        boolean hasSided = true;
        boolean unset = false;
        boolean hasBase;
        if ((modifiers & 0x1) != 0) {
            hasBase = hasSided;
        } else {
            hasBase = unset;
        }

        if (((leftModifier | rightModifier) & 0x1) == 0) {
            hasSided = unset;
        }

        if (hasBase) {
            if (hasSided) {
                throw new IllegalArgumentException(
                        "bad arguments"
                );
            }
            metaState &= ~(leftModifier | rightModifier);
            return metaState;
        }
        if (hasSided) {
            metaState &= ~modifiers;
        }
        return metaState;
    }

    public int normalizeMetaState(int metaState) {
        if ((metaState & 0xC0) != 0) {
            metaState |= 1;
        }
        if ((metaState & 0x30) != 0) {
            metaState |= 2;
        }
        return metaState & 0xF7;
    }

    /**
     * Example: 0x41 normalizes to 0x41, loses 0xC0 to leave 0x01, and returns true; 0x11 becomes
     * 0x13 and returns false.
     */
    public boolean isOnlyModifierSet(int metaState) {
        int filtered = normalizeMetaState(metaState) & 0xF7;
        filtered = updateMetaState(filtered, 1, 64, 128);
        filtered = updateMetaState(filtered, 2, 16, 32);
        return filtered == 1;
    }

    public boolean hasNoModifiers(int metaState) {
        return (normalizeMetaState(metaState) & 0xF7) == 0;
    }
}
