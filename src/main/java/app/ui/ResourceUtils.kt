/*
 * Converts dimensions such as dp to pixels through TypedValue.applyDimension with this resource
 * set's display metrics, as a raw float, truncated or rounded, and formats resource IDs for
 * messages.
 */
package app.ui

import android.content.res.Resources
import android.util.TypedValue
import androidx.annotation.AnyRes

private fun Resources.toPixelsTruncated(
    unit: Int,
    originalValue: Float
) = TypedValue.applyDimension(unit, originalValue, displayMetrics).toInt()

private fun Resources.toPixelsRounded(
    unit: Int,
    originalValue: Float
): Int {
    val value = TypedValue.applyDimension(unit, originalValue, displayMetrics)
    // Rounds half away from zero: 2.5 becomes 3 and -2.5 becomes -3.
    val result = (if (value >= 0) value + 0.5f else value - 0.5f).toInt()

    if (result != 0) {
        return result
    }

    // A nonzero input whose pixels round to zero still yields one pixel of its sign, e.g. 0.2 px
    // gives 1 and -0.2 gives -1; only exactly zero returns 0.
    if (originalValue == 0f) {
        return 0
    }

    return if (originalValue > 0f) {
        1
    } else {
        -1
    }
}

fun Resources.dpToPx(value: Float) =
    TypedValue
        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, displayMetrics)

fun Resources.dpToPxTruncated(value: Float) = toPixelsTruncated(TypedValue.COMPLEX_UNIT_DIP, value)

fun Resources.dpToPxRounded(value: Float) = toPixelsRounded(TypedValue.COMPLEX_UNIT_DIP, value)

@Suppress("SwallowedException")
fun Resources.describeResource(@AnyRes resId: Int): String =
    String.format(
        "0x%s (%s)",
        Integer.toHexString(resId),
        try {
            // An ID with no resource name falls back to a fixed label instead of throwing.
            getResourceName(resId)
        } catch (e: Resources.NotFoundException) {
            "Unknown resource"
        }
    )
