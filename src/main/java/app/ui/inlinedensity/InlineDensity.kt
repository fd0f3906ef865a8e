package app.ui.inlinedensity

/**
 * Packed representation of a density and its font scale stored as a single [Long]:
 *  - upper 32 bits: density (IEEE 754 float)
 *  - lower 32 bits: fontScale (IEEE 754 float)
 */
@JvmInline
internal value class InlineDensity private constructor(
    private val packedValue: Long,
) {

    /**
     * The mask stops a fontScale with its sign bit set from sign-extending into the upper 32 bits
     * and overwriting the density.
     */
    constructor(
        density: Float,
        fontScale: Float,
    ) : this(
        (density.toRawBits().toLong() shl 32) or
            (fontScale.toRawBits().toLong() and 0xFFFF_FFFFL),
    )

    constructor(density: z3.d_2) : this(density.density, density.g1())

    val density: Float
        get() = Float.fromBits((packedValue shr 32).toInt())
    val fontScale: Float
        get() = Float.fromBits(packedValue.toInt())

    override fun toString(): String {
        return "InlineDensity(density=$density, fontScale=$fontScale)"
    }

    companion object {
        /**
         * Equality compares the packed Long. Two Unspecified values are therefore equal, even
         * though NaN never equals NaN as a Float.
         */
        val Unspecified: InlineDensity = InlineDensity(density = Float.NaN, fontScale = Float.NaN)
    }
}
