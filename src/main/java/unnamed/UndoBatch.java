package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of one removal that can still be undone.
 */
public final class UndoBatch {
    public final List<UndoEntry> entries = new ArrayList<>();
}
