package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs read from an old Opera Mini saved session (SpeedDialChannelParser adds them, each a
 * SavedTab) and which of them was the active one.
 */
public final class SavedSession {
    /** The SavedTab of each kept tab, in session order. */
    public final List tabs = new ArrayList();
    /** The index in tabs of the active tab, -1 while none is known. */
    public int activeTab = -1;
}
