/*
 * Maps positions onto a run of segments whose sizes come from a SegmentSource and which repeats
 * getRepeatCount times, or without limit when that count is zero. getTotal sums one pass of the
 * sizes and caches the result. nextBoundary and segmentIndex reject positions past the last
 * repeat, reduce the position modulo that total, and then walk the sizes from segment 0.
 */
package segments;

import sources.SegmentSource;

import androidx.annotation.VisibleForTesting;

public class SegmentIndex implements Segments {

    private static final int NONE = -1;

    private final SegmentSource source;
    /**
     * One pass's summed size after the first getTotal call, or NONE before it; nothing here resets
     * it, so later size changes in the source are not picked up.
     */
    private long cachedTotal = NONE;

    public SegmentIndex(SegmentSource ranges) {
        this.source = ranges;
    }

    @Override
    public long repeatedSize(int size) {
        long total = 0;
        for (int i = 0; i < size; i++) {
            total += source.getSegmentSize(i);
        }
        return total;
    }

    @Override
    public long nextBoundary(long location) {
        long total = getTotal();
        if (total == 0) {
            return NONE;
        }

        if (!isEmpty() && location / getTotal() >= source.getRepeatCount()) {
            return NONE;
        }

        // Example: sizes 3 and 5 (total 8), repeat count 2, location 10: 10 / 8 = 1 passes the
        // check, loop is 2, the walk stops once size reaches 3, and 10 + 1 = 11 is returned.
        long loop = location % total;

        long size = 0;
        int count = source.getSegmentCount();
        for (int i = 0; i < count && size <= loop; i++) {
            size += source.getSegmentSize(i);
        }

        return location + (size - loop);
    }

    @Override
    public long getTotal() {
        if (cachedTotal != NONE) {
            return cachedTotal;
        }

        cachedTotal = 0;
        int count = source.getSegmentCount();
        for (int i = 0; i < count; i++) {
            cachedTotal += source.getSegmentSize(i);
        }
        return cachedTotal;
    }

    @Override
    public int segmentIndex(long location, long size) {
        long total = getTotal();
        if (total == 0) {
            return NONE;
        }

        if (!isEmpty() && location / total >= source.getRepeatCount()) {
            return NONE;
        }

        return findSegment(location % total);
    }

    @Override
    public boolean isEmpty() {
        return source.getRepeatCount() == 0;
    }

    @VisibleForTesting
    public int findSegment(long l) {
        int p = 0;
        long sum = 0;

        do {
            int size = source.getSegmentSize(p);
            sum += size;
            p++;
        } while (l >= sum);
        p--;
        return p;
    }
}
