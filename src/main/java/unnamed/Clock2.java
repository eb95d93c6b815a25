/*
 * Supplies a timestamp as a long, for callers that need the current time.
 */
package unnamed;

interface Clock2 {

    long getTimestamp();
}
