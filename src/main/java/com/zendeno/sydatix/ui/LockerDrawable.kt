/*
 * Holds helpers for drawing a locker: a hinge-side lookup by compartment number, counted from 1,
 * and a conversion from drawable to bitmap.
 */
package com.zendeno.sydatix.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import com.zendeno.jsoncache.remoteconfig.HingeSide
import com.zendeno.jsoncache.remoteconfig.LockerConfiguration

/**
 * Compartment 1 reads index 0, and a number outside the list gives false instead of throwing.
 */
internal fun LockerConfiguration.isLeftHinge(compartmentNumber: Int): Boolean =
    compartments.getOrNull(compartmentNumber - 1)?.hingeSide == HingeSide.Left

internal fun Drawable.toBitmap(): Bitmap {
    val bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    setBounds(0, 0, canvas.width, canvas.height)
    draw(canvas)
    return bitmap
}
