/*
 * Location helpers: a permission check that needs every entry of locationPermissions to be
 * granted, a check for whether device location is on, and a builder for a directions URL that is
 * opened in the maps activity set as the intent's explicit component.
 */
package com.zendeno.extensions

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import com.melsanor.apputils.appcompat.ui.hasPermission
import com.melsanor.apputils.common.ui.tryOpen
import com.google.android.gms.maps.model.LatLng
import com.zendeno.common.data.DirectionMode
import java.util.Locale

val locationPermissions: List<String> = listOf(
    Manifest.permission.ACCESS_FINE_LOCATION,
    Manifest.permission.ACCESS_COARSE_LOCATION
)

private fun openMapsApp(context: Context, uri: Uri) {
    val intent = Intent(Intent.ACTION_VIEW, uri)
    intent.component = ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity")
    context.tryOpen(intent)
}

fun Context.hasLocationPermissions(): Boolean {
    for (permission in locationPermissions) {
        if (!hasPermission(permission)) {
            return false
        }
    }
    return true
}

fun Context.isLocationEnabled(): Boolean {
    // From API 28 the manager reports one system-wide switch. Earlier versions treat location as
    // on when either the GPS or the network provider is enabled.
    val locationEnabled: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        locationManager.isLocationEnabled
    } else {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
    }
    return locationEnabled
}

fun openGoogleMaps(context: Context, origin: LatLng?, destination: LatLng, mode: DirectionMode?) {
    val uriBuilder = Uri.parse("https://maps.google.com/maps").buildUpon()
    uriBuilder.appendQueryParameter("f", "d")
    if (origin != null)
        // Locale.US keeps a dot as the decimal separator, and %f gives six decimals, so 52.5, 13.4
        // becomes "52.500000,13.400000". Without an origin, no saddr is sent.
        uriBuilder.appendQueryParameter("saddr", origin.let { String.format(Locale.US, "%f,%f", it.latitude, it.longitude) })
    uriBuilder.appendQueryParameter("daddr", destination.let { String.format(Locale.US, "%f,%f", it.latitude, it.longitude) })
    // The mode parameter is left out when there is no mode or the mode has no directionName.
    if (mode != null && mode.directionName != null)
        uriBuilder.appendQueryParameter("mode", mode.directionName)
    val mapUri = uriBuilder.build()
    openMapsApp(context, mapUri)
}
