/*
 * Event carrying a single string, set once at construction.
 */
package unnamed;

public class OpenUrlInNewTabEvent {
    public final String name;
    public OpenUrlInNewTabEvent(String name) { this.name = name; }
}
