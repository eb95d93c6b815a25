/*
 * One experiment as delivered to ExperimentManager: a name, an enabled flag and an optional
 * parameter map.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

final class ExperimentConfig {

    public final String name;
    public final boolean enabled;
    public final Map params;

    ExperimentConfig(String name, boolean enabled, String[] paramNames, String[] paramValues) {
        this.name = name;
        this.enabled = enabled;
        Map paramsMap;
        if (paramNames == null) {
            paramsMap = null;
        } else {
            paramsMap = new HashMap(paramNames.length);
            // Names and values pair by index, so values must have at least as many entries as
            // names. A repeated name keeps its last value.
            for (int i = 0; i < paramNames.length; i++) {
                paramsMap.put(paramNames[i], paramValues[i]);
            }
        }
        this.params = paramsMap;
    }

}
