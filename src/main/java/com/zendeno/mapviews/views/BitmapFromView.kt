package com.zendeno.mapviews.views

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/**
 * Renders a view that is not attached to a window: it is measured at its wrapped size, laid out
 * at the origin and drawn into a bitmap of that size. Used for map marker icons, which take only
 * images.
 */
fun View.loadBitmapAndViewSizeFromView(): BitmapWithSize {
    val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    measure(spec, spec)
    layout(0, 0, measuredWidth, measuredHeight)
    // A view with no content still gets a 1x1 bitmap, since a bitmap cannot be empty.
    val bitmap = Bitmap.createBitmap(maxOf(measuredWidth, 1), maxOf(measuredHeight, 1), Bitmap.Config.ARGB_8888)
    draw(Canvas(bitmap))
    return BitmapWithSize(bitmap, measuredWidth, measuredHeight)
}
