package unnamed;

/**
 * Registered with DismissRegistry, which calls dismiss to close it.
 */
public interface Dismissable3 {

    void dismiss();
}
