/*
 * Holds a rendered bitmap together with the measured view size it came from.
 */
package com.zendeno.mapviews.views

import android.graphics.Bitmap

data class BitmapWithSize(
    val bitmap: Bitmap,
    val measuredWidth: Int,
    val measuredHeight: Int
)
