/*
 * Makes a non-draggable map marker whose icon is the vector drawable for a MarkerType. The
 * drawable is drawn at its intrinsic size into an ARGB_8888 bitmap.
 */
package map.markers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import q4.ContextCompatUtils

fun Context.createTypeMarker(type: MarkerType, coordinates: LatLng) =
    MarkerOptions()
        .position(coordinates)
        .icon(drawableToBitmapDescriptor(type.drawableRes))
        .draggable(false)

/**
 * Returns null when the drawable cannot be loaded.
 */
private fun Context.drawableToBitmapDescriptor(drawableRes: Int): BitmapDescriptor? {
    val vectorDrawable = ContextCompatUtils.getDrawable(this, drawableRes) ?: return null
    // Bounds must be set before draw, or nothing is painted. A drawable with no intrinsic size
    // reports -1, which createBitmap rejects.
    vectorDrawable.setBounds(0, 0, vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight)
    val bitmap: Bitmap = Bitmap.createBitmap(
        vectorDrawable.intrinsicWidth,
        vectorDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(bitmap)
    vectorDrawable.draw(canvas)
    return BitmapDescriptorFactory.fromBitmap(bitmap)
}
