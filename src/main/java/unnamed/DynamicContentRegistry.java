/*
 * Holds a static instance slot and one DynamicContentListener per instance.
 */
package unnamed;

public final class DynamicContentRegistry
{

    static DynamicContentRegistry instance;
    final DynamicContentListener listener = new DynamicContentListener((byte)0);
}
