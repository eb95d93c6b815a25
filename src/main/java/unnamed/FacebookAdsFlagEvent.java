package unnamed;

/**
 * The setting that allows Facebook ads changed; statistics read it again.
 */
public class FacebookAdsFlagEvent {
}
