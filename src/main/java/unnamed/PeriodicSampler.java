/*
 * Measures a count per second for a download from up to five samples, each covering at least 100
 * ms. record adds to the pending count; once the current window has lasted 100 ms, it closes the
 * window into a sample and recomputes rate over all stored samples. While the sampler is active,
 * each record call reschedules a one-second main-thread timer whose run records zero, so the rate
 * falls when counts stop arriving. reset clears everything and stops the timer, and start begins a
 * new window. rate stays -1 until a non-empty sample has been stored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class PeriodicSampler implements Runnable {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * sampleAt returns this for unfilled slots: a zero count over 1000 ms.
     */
    private static final Sample emptySample = new Sample(1000, 0, (byte) 0);
    private final int id;
    long rate;
    private final Sample[] samples;
    private int lastIndex;
    private int pendingCount;
    private long windowStart;

    private PeriodicSampler(int id) {
        samples = new Sample[5];
        this.id = id;
        // A timestamp of 0 leaves the sampler inactive until start is called.
        reset(0L);
    }

    PeriodicSampler(DownloadBase download) {
        this(System.identityHashCode(download));
    }

    final void record(long count) {
        long total;
        long now = System.currentTimeMillis();
        if (isActive()) {
            // Because every call reschedules the timer, run fires only after a full second without
            // any record call.
            scheduleNext();
            // The cast to int truncates pending sums beyond the int range.
            pendingCount = (int) (pendingCount + count);
            long duration = now - windowStart;
            if (duration >= 100) {
                Sample sample = new Sample(duration, pendingCount, (byte) 0);
                // Empty samples are not stored while nothing is stored yet, so leading idle
                // windows do not pull the rate down.
                if (!(lastIndex == -1 && sample.isEmpty())) {
                    int index;
                    lastIndex++;
                    // Example: with counts [5,0,0,7,3], the loop stops at index 3, [7,3] moves to
                    // the front, and lastIndex becomes 5-3=2, where the new sample goes.
                    if (lastIndex == samples.length) {
                        index = lastIndex;
                        // Drop the oldest sample together with the empty samples directly after it.
                        int start = 1;
                        while (true) {
                            if (start >= index) {
                                start = index;
                                break;
                            }
                            if (!sampleAt(start).isEmpty()) {
                                break;
                            }
                            start++;
                        }
                        start = Math.max(1, start);
                        // When slots 1 to 4 are all empty, an empty new sample leaves five empty
                        // samples and a rate of 0, while a non-empty one replaces everything and
                        // becomes the only sample.
                        if (start != samples.length) {
                            System.arraycopy(samples, start, samples, 0, samples.length - start);
                            lastIndex -= start;
                        } else if (sample.isEmpty()) {
                            samples[0] = emptySample;
                            lastIndex--;
                        } else {
                            lastIndex = 0;
                        }
                    }
                    samples[lastIndex] = sample;
                }
                if (lastIndex == -1) {
                    total = -1;
                } else {
                    total = 0;
                    long durationSum = 0L;
                    int index = 0;
                    // Example: samples of 50 over 200 ms and 30 over 1000 ms give 80000/1200 = 66
                    // per second, truncated by integer division.
                    while (index < lastIndex + 1) {
                        Sample sample2 = sampleAt(index);
                        total += sample2.count;
                        durationSum += sample2.duration;
                        index++;
                    }
                    // Count per second over all stored samples.
                    total = (1000 * total) / durationSum;
                }
                rate = total;
                pendingCount = 0;
                // The next window starts now, so the pending count always belongs to a single
                // window.
                windowStart = now;
            }
        }
    }

    final boolean isActive() {
        return windowStart != 0;
    }

    private Sample sampleAt(int i) {
        return samples[i] == null ? emptySample : samples[i];
    }

    final void start() {
        reset(System.currentTimeMillis());
        scheduleNext();
    }

    private void scheduleNext() {
        // Removing first keeps at most one pending run callback for this sampler.
        handler.removeCallbacks(this);
        handler.postDelayed(this, 1000);
    }

    final void reset(long timestamp) {
        windowStart = timestamp;
        rate = -1;
        lastIndex = -1;
        pendingCount = 0;
        // With a timestamp of 0, record then does nothing until start is called again.
        handler.removeCallbacks(this);
    }

    public final void run() {
        record(0L);
    }
}
