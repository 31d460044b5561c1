package segments;

/**
 * Positions are offsets into a sequence of segments repeated as a whole; -1 marks a result with no
 * segment.
 */
public interface Segments {

    /**
     * UNSET and NONE share -1, so a -1 result cannot tell the two apart.
     */
    int UNSET = -1;
    int NONE = -1;

    /**
     * Repeats with the same segment size.
     *
     * @param count the repeat count.
     * @return The repeated size.
     */
    long repeatedSize(int count);

    /**
     * Returns the position where the segment containing {@code base} ends.
     *
     * @param base The base position.
     * @return The end position, or -1 if there is none.
     */
    long nextBoundary(long base);

    /**
     * the total size of the segments.
     *
     * @return The summed size of all segments.
     */
    long getTotal();

    /**
     * Computes the index of the segment that contains {@code base}.
     *
     * @param base              The base position.
     * @param targetDestination the target position.
     * @return segment index, or -1 past the last repeat.
     */
    int segmentIndex(long base, long targetDestination);

    /**
     * Returns whether the repeat count is zero, so the segments repeat without limit.
     *
     * @return true if the repeat count is zero, otherwise false.
     */
    boolean isEmpty();
}
