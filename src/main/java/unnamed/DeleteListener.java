package unnamed;

import java.util.List;

/**
 * Carries out a removal once it can no longer be undone.
 */
public interface DeleteListener {
    void onItemsMoved(List rows);
}
