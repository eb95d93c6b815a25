/*
 * Holds a scheme, a realm and Param name/value pairs, exactly as passed to the constructor.
 */
package unnamed;

public final class Challenge
{
    public final String scheme;
    public final String realm;
    public final Param[] params;

    public Challenge(String scheme, String realm, Param[] params)
    {
        this.scheme = scheme;
        this.realm = realm;
        this.params = params;
    }
}
