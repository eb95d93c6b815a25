/*
 * Server parameters for a custom event. label and class_name are marked required, and parameter is
 * optional.
 */
package unnamed;

public final class ServerParameters extends CustomEventParamsBase {
    @ParcelField(name = "label", required = true)
    public String label;
    @ParcelField(name = "class_name", required = true)
    public String className;
    /**
     * This field is the only one marked optional, so an absent parameter leaves it null.
     */
    @ParcelField(name = "parameter", required = false)
    public String parameter = null;
}
