/*
 * Bus event carrying an entry point; FeatureEventListener records it as an action.
 */
package unnamed;

public class EntryPointTapEvent {
    public final EntryPoint entryPoint;

    public EntryPointTapEvent(EntryPoint entryPoint) {
        this.entryPoint = entryPoint;
    }
}
