package unnamed;

/**
 * Dispatched when the ad source the feed gets its ads from changed (LoadCompletionListener), so the
 * ad adapters refresh their ad items.
 */
public class AdSettingChangedEvent {
}
