/*
 * Empty package-private subclass of MetaState that adds no members of its own.
 */
package unnamed;

class SyncBaseFragment extends MetaState {
}
