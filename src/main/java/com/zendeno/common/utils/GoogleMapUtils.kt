/*
 * Rasterises a vector drawable resource into a bitmap of its intrinsic size for use as a map
 * marker icon.
 */
package com.zendeno.common.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

fun Context.bitmapDescriptorFromVector(@DrawableRes vectorResId: Int): BitmapDescriptor {
    // Throws if the resource cannot be loaded; a drawable without intrinsic size reports -1, which
    // createBitmap rejects.
    val vectorDrawable = ContextCompat.getDrawable(this, vectorResId)!!
    vectorDrawable.setBounds(0, 0, vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight)
    val bitmap = Bitmap.createBitmap(
        vectorDrawable.intrinsicWidth,
        vectorDrawable.intrinsicHeight,
        Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(bitmap)
    vectorDrawable.draw(canvas)
    return BitmapDescriptorFactory.fromBitmap(bitmap)
}
