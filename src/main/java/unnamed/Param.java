/*
 * Immutable name/value pair, as used for Challenge parameters.
 */
package unnamed;

public final class Param
{
    public final String name;
    public final String value;

    public Param(String name, String value)
    {
        this.name = name;
        this.value = value;
    }
}
