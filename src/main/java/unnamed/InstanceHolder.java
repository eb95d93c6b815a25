/*
 * Carries a single static, publicly assignable InstanceHolder reference and nothing else.
 */
package unnamed;

public final class InstanceHolder {
    public static InstanceHolder instance;
}
