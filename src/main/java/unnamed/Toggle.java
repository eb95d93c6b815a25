/*
 * Switches something on or off through a single boolean.
 */
package unnamed;

interface Toggle {
    void setEnabled(boolean enabled);
}
