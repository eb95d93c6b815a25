/*
 * Implemented by an activity so that ManagedFragment can report attach and detach.
 */
package unnamed;

public interface FragmentHost {
    void onAttach(FragmentLifecycleCallback fragment);
    void onDetach(FragmentLifecycleCallback fragment);
}
