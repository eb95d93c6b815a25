/*
 * Bus event carrying an entry point; FeatureEventListener records it as an interaction.
 */
package unnamed;

public class EntryPointViewEvent {
    public final EntryPoint entryPoint;

    public EntryPointViewEvent(EntryPoint entryPoint) {
        this.entryPoint = entryPoint;
    }
}
