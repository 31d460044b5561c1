/*
 * Maps playback time to byte offset and back for constant-bitrate data by linear scaling from the
 * first frame's offset. Seeking is possible only when the input length is known, since only then
 * is a duration computed.
 */
package app.media.seek;

public final class ConstantBitrateSeekMap implements SeekMap.Seekable {

    /**
     * Bits per byte constant.
     */
    private static final int BITS_PER_BYTE = 8;
    /**
     * The offset of the first frame in the input stream.
     */
    private final long dataStart;
    /**
     * The bitrate.
     */
    private final int bitrate;

    /**
     * The duration in microseconds, or -1 if the input has no duration.
     */
    private final long durationUs;

    /**
     * Constructs an instance.
     *
     * @param inputLength  the length of the input in bytes, or -1 if unknown.
     * @param firstFramePosition  the position (byte offset) of the start of the first frame.
     * @param bitrate                          the bitrate in bits/second.
     */
    public ConstantBitrateSeekMap(long firstFramePosition, int bitrate, long inputLength) {
        this.dataStart = firstFramePosition;
        this.bitrate = bitrate;
        this.durationUs = inputLength == -1 ? -1 : getTimeUs(inputLength);
    }

    @Override
    public boolean isSeekable() {
        return durationUs != -1;
    }

    @Override
    public long getPosition(long timeUs) {
        // Unknown length always maps to offset 0. Example: dataStart 100, bitrate 128000, timeUs
        // 1000000 gives 100 + 1000000·128000/8000000 = 16100.
        return durationUs == -1
                ? 0
                : dataStart + timeUs * bitrate / (BITS_PER_BYTE * 1000000L);
    }

    @Override
    public long getTimeUs(long position) {
        // Offsets before dataStart count as 0. Reverse example: position 16100 with the same
        // values gives 16000·1000000·8/128000 = 1000000 µs.
        return Math.max(0, position - dataStart)
                * 1000000L
                * BITS_PER_BYTE
                / bitrate;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

}
