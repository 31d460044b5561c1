/*
 * Builds a seek table for variable-bitrate audio from table data in a frame, so time and offset
 * are mapped by lookup in two parallel arrays rather than by arithmetic. create reads the frame
 * count, entry count, scale and entry encoding in a fixed order, then fills entryCount + 1 evenly
 * timed points. It returns null for a non-positive frame count or an unknown encoding, and the
 * instances it builds never change.
 */
package app.media.seek;

import sf.l_2;
import sf.o_2;
import sf.w_2;

/**
 * A VBR {@link SeekMap} built from the header data in the first frame of MPEG audio.
 */
public final class VbrSeekMap implements SeekMap.Seekable {

    /**
     * Returns a {@link VbrSeekMap} built from the header data of the current frame.
     *
     * @param mpegAudioHeader The header of the current frame.
     * @param xingFrame       The frame data, set to the position of the header.
     * @param position        The position (byte offset) of the start of the frame.
     * @param inputLength     The length of the stream in bytes, or -1 if unknown.
     * @return A {@link VbrSeekMap} based on the provided data, or null if the frame count is not
     * positive or the entry encoding is unknown.
     */
    public static VbrSeekMap create(
            l_2 mpegAudioHeader,
            o_2 xingFrame,
            long position,
            long inputLength) {
        //skip 10 bytes
        xingFrame.M(10);

        //read the number of frames
        int frameCount = xingFrame.j();
        // Zero or negative frame counts give no duration, so no map is built.
        if (frameCount <= 0) {
            return null;
        }

        int samplesPerFrame =
                mpegAudioHeader.d >= 32000
                        ? 1152
                        : 576;
        long durationUs =
                w_2.L(
                        frameCount,
                        samplesPerFrame * 1000000L,
                        mpegAudioHeader.d);

        //read the number of entries
        int entryCount = xingFrame.G();
        //read the scale applied to each entry
        int scale = xingFrame.G();
        //read the entry encoding (1, 2, 3, or 4)
        int entryType = xingFrame.G();
        //skip to the entry data
        xingFrame.M(2);

        // Point 0 pairs time 0 with the frame start plus mpegAudioHeader.c.
        long currentPosition = position + mpegAudioHeader.c;

        long[] timesUs = new long[entryCount + 1];
        long[] positions = new long[entryCount + 1];
        timesUs[0] = 0;
        positions[0] = currentPosition;
        // The encoding is only checked inside the loop, so with entryCount 0 no entry is read, no
        // division by entryCount happens and the table holds just point 0.
        for (int index = 1; index < timesUs.length; index++) {
            int dataEntry;
            switch (entryType) {
                case 1:
                    dataEntry = xingFrame.A();
                    break;
                case 2:
                    dataEntry = xingFrame.G();
                    break;
                case 3:
                    dataEntry = xingFrame.D();
                    break;
                case 4:
                    dataEntry = xingFrame.E();
                    break;
                default:
                    return null;
            }

            // Offsets are cumulative: each entry, multiplied by scale, is added to the previous
            // point's offset.
            currentPosition += dataEntry * scale;
            // Times are evenly spaced over the duration, e.g. durationUs 10000000 and entryCount
            // 100 give point 25 at 2500000 µs.
            timesUs[index] = (index * durationUs) / entryCount;
            //Clamp positions to the input length when it is known.
            positions[index] =
                    (inputLength == -1)
                            ? currentPosition
                            : Math.min(inputLength, currentPosition);
        }

        return new VbrSeekMap(timesUs, positions, durationUs);
    }

    /**
     * Time-to-byte offset pairs.
     */
    private final long[] timesUs;
    private final long[] positions;
    private final long durationUs;

    private VbrSeekMap(long[] timesUs, long[] positions, long durationUs) {
        this.timesUs = timesUs;
        this.positions = positions;
        this.durationUs = durationUs;
    }

    @Override
    public long getPosition(long timeUs) {
        // The two arrays share indices, so the index found in timesUs selects the paired offset.
        int index = w_2.e(timesUs, timeUs, true, true);
        return positions[index];
    }

    @Override
    public long getTimeUs(long position) {
        int index = w_2.e(positions, position, true, true);
        return timesUs[index];
    }

    @Override
    public boolean isSeekable() {
        // Always seekable, unlike the constant-bitrate map, since the table exists whether or not
        // the input length is known.
        return true;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

}
