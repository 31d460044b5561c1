/*
 * Maps times to cues held in two parallel arrays, where timesUs[i] is the time of cues[i]; the
 * query methods index both arrays with the same position.
 */
package seek;

import java.util.Collections;
import java.util.List;

import kf.e_2;

import sf.w_2;

/**
 * A {@link e_2} implementation holding cues together with their times.
 */
public final class CueTimeIndex implements e_2 {

    private final kf.b[] cues;
    private final long[] timesUs;

    /**
     * @param cues  The cues.
     * @param times The corresponding cue times.
     */
    public CueTimeIndex(kf.b[] cues, long[] times) {
        // Both arrays are stored as given, so later changes by the caller show through.
        this.cues = cues;
        this.timesUs = times;
    }

    @Override
    public int a(long timeUs) {
        int index = w_2.c(this.timesUs, timeUs, false, false);
        // A result equal to the array length is reported as -1.
        return index < this.timesUs.length ? index : -1;
    }

    @Override
    public long b(int index) {
        sf.b.a(index >= 0);
        sf.b.a(index < this.timesUs.length);
        return timesUs[index];
    }

    @Override
    public int e() {
        return timesUs.length;
    }

    @Override
    public long c() {
        // Returns -1 for an empty index; otherwise returns the last stored time.
        return e() == 0 ? -1L : timesUs[timesUs.length - 1];
    }

    @Override
    public List<kf.b> d(long timeUs) {
        int index = w_2.e(this.timesUs, timeUs, true, false);
        // A -1 index or a null cue gives an empty list; otherwise the result is a one-element
        // list.
        return (index != -1 && cues[index] != null) ? Collections.singletonList(cues[index])
                : Collections.<kf.b>emptyList();
    }
}
