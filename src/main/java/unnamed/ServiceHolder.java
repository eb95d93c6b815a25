package unnamed;

/**
 * Holds one ServiceHandle; the reference is set once and never changes.
 */
public class ServiceHolder {
    public final ServiceHandle service;

    public ServiceHolder(ServiceHandle service) {
        this.service = service;
    }
}
