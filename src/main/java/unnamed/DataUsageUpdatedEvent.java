package unnamed;

/**
 * Posted when the data savings totals changed, so the screens showing them refresh.
 */
public class DataUsageUpdatedEvent {
}
