package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects the parameters of one analytics hit, keyed by their measurement-protocol names ("&t",
 * "&ec", ...). A null value is kept and left out when the hit is sent.
 */
public final class HitBuilder {
    public final Map<String, String> params = new HashMap<String, String>();

    public final HitBuilder set(String name, String value) {
        if (name != null) {
            params.put(name, value);
        }
        return this;
    }

    public final Map<String, String> build() {
        return new HashMap<String, String>(params);
    }
}
