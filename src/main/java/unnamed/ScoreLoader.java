/*
 * Wires two TabSource data sources to the repository session for a key. Both are registered with
 * one shared PageRange. Each is then initialised with the session and its own flag, FLAG_ONE for
 * primary and FLAG_TWO for secondary. The owner reference is weak, and a non-primary TabSource
 * uses it when it stops.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class ScoreLoader {
    public final TabSource primary = new TabSource(this, (byte) 0);
    public final TabSource secondary = new TabSource(this, (byte) 0);
    final DiscoverManager repository;
    final WeakReference owner;

    public ScoreLoader(DiscoverManager repository, WeakReference owner, DiscoverKey key) {
        this.repository = repository;
        this.owner = owner;

        DiscoverManager repo = this.repository;
        SyncRequest modeSource = this.primary;
        SyncRequest disciplineSource = this.secondary;
        SuggestionsManager session = repo.getSession(key);

        if (modeSource != null || disciplineSource != null) {
            PageRange options = new PageRange((byte) 0);
            session.register(modeSource, options);
            session.register(disciplineSource, options);
        }

        if (modeSource != null) {
            modeSource.init(repo.getSession(key), SyncFlags.FLAG_ONE);
        }

        if (disciplineSource != null) {
            disciplineSource.init(repo.getSession(key), SyncFlags.FLAG_TWO);
        }
    }
}
