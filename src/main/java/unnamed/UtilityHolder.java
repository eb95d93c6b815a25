/*
 * Stateless class whose only non-private constructor takes an unused byte.
 */
package unnamed;

public class UtilityHolder {
    UtilityHolder(byte ignored) {
        this();
    }

    private UtilityHolder() {
    }
}
