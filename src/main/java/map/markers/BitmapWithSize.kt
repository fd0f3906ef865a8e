/*
 * Pairs a rendered bitmap with the view size it was measured at.
 */
package map.markers

import android.graphics.Bitmap

data class BitmapWithSize(
    val bitmap: Bitmap,
    val measuredWidth: Int,
    val measuredHeight: Int
)
