package unnamed;

/**
 * Switch table for LegacyOmniLayout: maps an OmniMode minus one to the case of its layout
 * switches. 0 matches no case.
 */
public final class LegacyOmniLayoutModeSwitchMap {
    public static final int[] indices = new int[6];

    static {
        indices[OmniMode.FOCUSED - 1] = 1;
        indices[OmniMode.LOCKED - 1] = 2;
        indices[OmniMode.ACTIVE - 1] = 3;
        indices[OmniMode.IDLE - 1] = 4;
        indices[OmniMode.WITH_BADGE - 1] = 5;
        indices[OmniMode.STATIC - 1] = 6;
    }

    private LegacyOmniLayoutModeSwitchMap() {
    }
}
