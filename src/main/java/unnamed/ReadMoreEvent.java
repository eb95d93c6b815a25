package unnamed;

/**
 * Posted when the news feed is turned on from its collapsed "read more" switch.
 */
public class ReadMoreEvent {
}
