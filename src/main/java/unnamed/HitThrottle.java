package unnamed;

/**
 * Limits how fast a tracker sends hits: a bucket of 60 hits that refills by one every two
 * seconds.
 */
public final class HitThrottle {
    private static final int MAX_TOKENS = 60;
    private static final long REFILL_MS = 2000L;
    private double tokens = MAX_TOKENS;
    private long lastRefill = System.currentTimeMillis();

    public final synchronized boolean allowHit() {
        long now = System.currentTimeMillis();
        if (tokens < MAX_TOKENS) {
            tokens = Math.min(MAX_TOKENS, tokens + (now - lastRefill) / (double) REFILL_MS);
        }
        lastRefill = now;
        if (tokens >= 1) {
            tokens--;
            return true;
        }
        return false;
    }
}
