/*
 * Runnable that folds one batch of compression and ad-blocking counts into CompressionStats,
 * resets the DataSavingsStats turbo counters and announces the change on the event bus.
 */
package unnamed;

public final class CompressionStatsTask
    implements Runnable
{
    final long compressedBytes;
    final long uncompressedBytes;
    final int videosOptimized;
    final int adsBlocked;

    public CompressionStatsTask(long compressedBytes, long uncompressedBytes, int videosOptimized, int adsBlocked)
    {
        this.compressedBytes = compressedBytes;
        this.uncompressedBytes = uncompressedBytes;
        this.videosOptimized = videosOptimized;
        this.adsBlocked = adsBlocked;
    }

    @Override
    public final void run()
    {
        CompressionStats.getInstance().addTotals(compressedBytes, uncompressedBytes, videosOptimized, adsBlocked);
        DataSavingsStats.resetTurboStats();
        EventBus.dispatchEvent(new DataUsageUpdatedEvent());
        // A CountEvent with the blocked-ad count is posted only for positive counts, so a batch
        // with zero blocked ads sends none.
        if (adsBlocked > 0)
        {
            EventBus.postOnMainThread(new CountEvent(adsBlocked, (byte)0));
        }
    }
}
