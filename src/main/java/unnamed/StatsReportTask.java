/*
 * Runnable that reads the campaign path from PlatformBridge, falls back to "default" through
 * IoUtils.orDefault, and stores the result in the owning reporter's flavorStat dimension.
 */
package unnamed;

final class StatsReportTask implements Runnable {
    final StatsReporter owner;
    
    StatsReportTask(StatsReporter reporter) {
        owner = reporter;
    }
    
    @Override
    public final void run() {
        StatsReporter reporter = owner;
        String campaignPath = PlatformBridge.getCampaignPath();
        String defaultFlavor = "default";
        String flavor = IoUtils.orDefault(campaignPath, defaultFlavor);
        reporter.flavorStat.setValue(flavor);
    }
}
