/*
 * Pairs a long timestamp with an expired flag, both fixed at construction.
 */
package unnamed;

public final class TimedFlag
{
	public final long timestamp;
	public final boolean expired;

	public TimedFlag(long timestamp, boolean expired)
	{
		this.timestamp = timestamp;
		this.expired = expired;
	}
}
