/*
 * Singleton that loads domains from JSON shaped {"domains": {name: int}}, keeps each in a
 * name-sorted map and remembers the one with the highest priority as topDomain.
 */
package unnamed;

import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class DomainManager {
    private static String tag = "DomainManager";
    private static DomainManager instance = new DomainManager();
    private DomainInfo topDomain;
    public final SortedMap domains = new TreeMap();

    protected DomainManager() {
    }

    public static DomainManager getInstance() {
        return instance;
    }

    public final void loadDomains(String domainsJson) {
        // Only topDomain is reset; entries from earlier loads stay in the map, and a repeated name
        // is replaced.
        this.topDomain = null;
        try {
            JSONObject domainData = new JSONObject(domainsJson).getJSONObject("domains");
            Iterator<String> iterator = domainData.keys();
            while (iterator.hasNext()) {
                String domain = iterator.next();
                int priority = domainData.getInt(domain);
                DomainInfo domainInfo = new DomainInfo(domain, priority);
                // Strict less-than keeps the first one seen on ties: a=2, b=5, c=5 read in that
                // order leave b on top.
                if (this.topDomain == null || this.topDomain.priority < domainInfo.priority) {
                    this.topDomain = domainInfo;
                }
                this.domains.put(domain, domainInfo);
            }
        } catch (JSONException e) {
            IoUtils.logError(tag, "Failed to load domain data");
        }
    }
}
