/*
 * A domain name with the integer priority that DomainManager uses to pick its top domain.
 */
package unnamed;

public final class DomainInfo {
    public final String domain;
    final int priority;

    public DomainInfo(String domain, int priority) {
        this.domain = domain;
        this.priority = priority;
    }
}
