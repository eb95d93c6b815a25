package unnamed;

/**
 * A feed screen whose content is dropped and loaded anew when its article session is reset
 * (TabSource.onStop).
 */
public interface ScoreScreen {
    void release();
}
