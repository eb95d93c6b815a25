/*
 * An immutable holder of one boolean; the public constructor ignores its byte argument.
 */
package unnamed;

public final class FlagHolder2 {
	
    public final boolean value;

    public FlagHolder2(final boolean value, final byte unused) {
        this(value);
    }

    private FlagHolder2(final boolean value) {
        super();
        this.value = value;
    }
    
}
