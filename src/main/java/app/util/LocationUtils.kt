/*
 * Location permission and settings checks, plus opening directions in the Google Maps app through
 * a maps URL built from an optional start, a destination and an optional travel mode.
 */
package app.util

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import app.directions2.TravelMode
import app.ui.startIntentSafely
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.LatLng
import java.util.Locale

val locationPermissions: List<String> = listOf(
    Manifest.permission.ACCESS_FINE_LOCATION,
    Manifest.permission.ACCESS_COARSE_LOCATION
)

/**
 * True only when both fine and coarse location are granted; coarse alone gives false.
 */
fun Context.hasLocationPermission(): Boolean = locationPermissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }

fun Context.isLocationEnabled2(): Boolean {
    // API 28 and up asks LocationManager directly; older versions count location as enabled when
    // either the GPS or the network provider is on.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        (getSystemService(Context.LOCATION_SERVICE) as LocationManager).isLocationEnabled
    } else {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }
}

private fun Context.startMapsActivity(uri: Uri) {
    val intent = Intent(Intent.ACTION_VIEW, uri)
    // The explicit component sends the intent straight to the Google Maps activity rather than
    // letting the system pick a handler.
    intent.component = ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity")
    startIntentSafely(intent)
}

fun openDirections(context: Context, start: LatLng?, destination: LatLng, travelMode: TravelMode?) {
    val builder = Uri.parse("https://maps.google.com/maps").buildUpon()
    builder.appendQueryParameter("f", "d")
    if (start != null) {
        // Locale.US forces a decimal point, so 59.3293 becomes 59.329300; a comma locale would
        // clash with the comma between latitude and longitude.
        val saddr = String.format(Locale.US, "%f,%f", start.latitude, start.longitude)
        builder.appendQueryParameter("saddr", saddr)
    }
    val daddr = String.format(Locale.US, "%f,%f", destination.latitude, destination.longitude)
    builder.appendQueryParameter("daddr", daddr)
    travelMode?.directionName?.let {
        builder.appendQueryParameter("mode", it)
    }

    context.startMapsActivity(builder.build())
}
