/*
 * Renders a view that is not attached to a window into an ARGB_8888 bitmap. It measures the view
 * with no size limits if it has not been measured, then lays it out at the origin, draws it, and
 * returns the bitmap with its size.
 */
package map.markers

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

fun snapshot(v: View): BitmapWithSize {
    // A view that still measures to zero width or height makes createBitmap throw.
    if (v.measuredHeight == 0) {
        val sm = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        v.measure(sm, sm)
    }

    val recyclerBitmap = Bitmap.createBitmap(
        v.measuredWidth,
        v.measuredHeight,
        Bitmap.Config.ARGB_8888
    )
    val recyclerCanvas = Canvas(recyclerBitmap)
    v.layout(0, 0, v.measuredWidth, v.measuredHeight)
    v.draw(recyclerCanvas)
    return BitmapWithSize(recyclerBitmap, v.measuredWidth, v.measuredHeight)
}
