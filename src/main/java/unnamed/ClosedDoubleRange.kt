/*
 * A closed range of Doubles in which every empty range compares equal and shares one hash code.
 */
package unnamed

private class ClosedDoubleRange(
    override val start: Double,
    override val endInclusive: Double
) : ClosedRange<Double> {
    /**
     * Two empty ranges are equal whatever their bounds, so 5.0..1.0 equals 2.0..0.0.
     */
    override fun equals(other: Any?): Boolean {
        return other is ClosedDoubleRange &&
                (isEmpty() && other.isEmpty() ||
                        start == other.start && endInclusive == other.endInclusive)
    }

    /**
     * Every empty range hashes to -1, which matches equals.
     */
    override fun hashCode(): Int =
        if (isEmpty()) -1 else 31 * start.hashCode() + endInclusive.hashCode()

    override fun toString(): String = "$start..$endInclusive"

    // Written as a negation so that NaN bounds count as empty
    override fun isEmpty(): Boolean = !(start <= endInclusive)
}
