/*
 * Event posted on the bus carrying the name of the experiment configuration just made current.
 */
package unnamed;

public final class ConfigChangedEvent {

    public final String name;

    ConfigChangedEvent(String name, byte b) {
        this(name);
    }

    private ConfigChangedEvent(String name) {
        this.name = name;
    }

}
