/*
 * Lists the marker pins as drawable resources and turns one into Google Maps marker options by
 * drawing the drawable into a bitmap icon.
 */
package com.zendeno.mapviews.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.zendeno.mapviews.R

/** The pin a map marker shows for a kind of place. */
enum class MapMarkerType(@DrawableRes val drawableRes: Int) {
    ServicePoint(R.drawable.ic_map_pin_service_point),
    Sydatix(R.drawable.ic_map_pin_parcel_box),
    Pakkeboks(R.drawable.ic_map_pin_pakkeboks_dk),
    GenericJalleVan(R.drawable.ic_map_pin_genericparcelbox),
    LiveTrackingDestination(R.drawable.ic_map_pin_livetracking_destination),
}

/** A marker at [location] with the pin of [type], drawn from its (vector) drawable. */
fun newMapMarkerTypeMarkerOptions(context: Context, type: MapMarkerType, location: LatLng): MarkerOptions {
    val options = MarkerOptions().position(location).draggable(false)
    // Without the drawable the marker keeps the map's default icon.
    val drawable = ContextCompat.getDrawable(context, type.drawableRes) ?: return options
    // A drawable with no intrinsic size reports -1, and a bitmap needs at least 1 pixel per side,
    // so -1 becomes 1.
    val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth.coerceAtLeast(1), drawable.intrinsicHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    // A drawable paints only inside its bounds, so they must cover the bitmap before drawing.
    drawable.setBounds(0, 0, bitmap.width, bitmap.height)
    drawable.draw(Canvas(bitmap))
    return options.icon(BitmapDescriptorFactory.fromBitmap(bitmap))
}
