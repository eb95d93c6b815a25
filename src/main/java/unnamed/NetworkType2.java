/*
 * Network kinds, each with a fixed int code from 0 to 5.
 */
package unnamed;

public enum NetworkType2
{
    UNKNOWN(0), ETHERNET(1), WIFI(2), TYPE_2G(3), TYPE_3G(4), TYPE_4G(5);

    public final int code;

    NetworkType2(int code)
    {
        this.code = code;
    }
}
