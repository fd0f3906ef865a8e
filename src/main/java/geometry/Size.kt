/*
 * Packs a width and a height into one Long, with the width's Float bits in the upper 32 and the
 * height's in the lower 32, so Size is a value class with no wrapper object. Each accessor first
 * compares the packed value with the Unspecified sentinel and throws rather than decoding it.
 * toString also tests the sentinel, and prints a label instead.
 */
package geometry

import kotlin.math.min

@JvmInline
value class Size internal constructor(
    @PublishedApi internal val packedValue: Long
) {
    fun getWidth(): Float {
        if (packedValue == 0x7FC000007FC00000L) throwIllegalState("Size is unspecified")
        // The shift moves the high half down and toInt keeps its 32 bits, so the width is read
        // from the upper word.
        return Float.fromBits((packedValue shr 32).toInt())
    }

    fun getHeight(): Float {
        if (packedValue == 0x7FC000007FC00000L) throwIllegalState("Size is unspecified")
        return Float.fromBits((packedValue and 0xFFFFFFFFL).toInt())
    }

    val isEmpty: Boolean
        get() {
            if (packedValue == 0x7FC000007FC00000L) throwIllegalState("Size is unspecified")
            // A negative width or height clears the packed value, so it counts as empty
            val clamped = packedValue and (((packedValue and -9223372034707292160L) ushr 31) * -1).inv()
            return (clamped and 0xFFFFFFFFL and (clamped ushr 32)) == 0L
        }

    val minDimension: Float
        get() {
            if (packedValue == 0x7FC000007FC00000L) throwIllegalState("Size is unspecified")
            // Masking off bit 31 drops each sign, so a width of -3 and a height of 2 give 2, the
            // smaller absolute value.
            return min(
                Float.fromBits(((packedValue shr 32) and 0x7FFFFFFFL).toInt()),
                Float.fromBits((packedValue and 0x7FFFFFFFL).toInt())
            )
        }

    override fun toString(): String =
        if (packedValue != 0x7FC000007FC00000L) {
            "Size(${getWidth().toStringAsFixed(decimals = 1)}, ${getHeight().toStringAsFixed(
                decimals = 1
            )})"
        } else {
            "Size.Unspecified"
        }

    companion object {
        // Both halves hold the bits of Float.NaN
        val Unspecified = Size(packedValue = 0x7FC000007FC00000L)

        /**
         * All bits zero decode as 0.0f for both width and height.
         */
        val Zero = Size(packedValue = 0)
    }
}
