/*
 * Payload-free event, dispatched by UsageStatsReporter after its first full report.
 */
package unnamed;

class EmptyEvent {
}
