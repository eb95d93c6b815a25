/*
 * Stateless class whose only non-private constructor takes an unused byte.
 */
package unnamed;

public class ConstantsHolder {
    ConstantsHolder(byte ignored) {
        this();
    }

    private ConstantsHolder() {
    }
}
