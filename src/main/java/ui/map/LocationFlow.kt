/*
 * Produces a Flow of device locations tied to a lifecycle: fused-provider updates are requested on
 * each resume and removed on each pause. While resumed, a broadcast receiver re-requests updates
 * when the location providers change and location is on. Every request goes through a helper that
 * first checks location permission. The composable entry point builds the flow once and collects
 * it only while the lifecycle is at least CREATED.
 */
package ui.map

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Looper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * API 28 and newer read the single location switch; older versions count location as on if either
 * GPS or network is enabled, so GPS off with network on gives true.
 */
private fun Context.isLocationServiceEnabled(): Boolean =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        locationManager.isLocationEnabled
    } else {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

@SuppressLint("MissingPermission")
// This function creates a Flow of locations that emits the current location of the device.
// It uses a LocationCallback to receive location updates from the FusedLocationProviderClient.
private fun Context.buildLocationFlow(lifecycleOwner: LifecycleOwner): Flow<Location> {
    // Built lazily on first use and shared by every later request; a 5000 ms interval and fastest
    // interval mean at most one update about every five seconds.
    val locationRequest = lazy {
        LocationRequest.create()
            .setInterval(5000)
            .setFastestInterval(5000)
            .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
    }
    val fusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(this@buildLocationFlow)
    return callbackFlow {
        val locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                // Results without a last location are skipped; trySend never blocks the
                // main-looper callback, and a location is dropped if the channel buffer is full.
                locationResult.lastLocation?.let { location -> trySend(location) }
            }
        }
        val locationUpdateReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                // Only a provider change that leaves location enabled re-requests updates; turning
                // location off removes nothing.
                if (LocationManager.PROVIDERS_CHANGED_ACTION == intent.action &&
                    context != null && context.isLocationServiceEnabled()
                ) {
                    fusedLocationProviderClient.requestLocationUpdateIfPermissionGranted(
                        this@buildLocationFlow,
                        locationCallback,
                        locationRequest
                    )
                }
            }
        }

        // The receiver is registered only between resume and pause; adding the observer while the
        // lifecycle is already resumed delivers onResume at once, so updates start immediately.
        val lifecycleObserver = object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                fusedLocationProviderClient.requestLocationUpdateIfPermissionGranted(
                    this@buildLocationFlow,
                    locationCallback,
                    locationRequest
                )
                registerReceiver(
                    locationUpdateReceiver,
                    IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)
                )
            }

            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
                fusedLocationProviderClient.removeLocationUpdates(locationCallback)
                unregisterReceiver(locationUpdateReceiver)
            }
        }
        // The observer is removed when the flow closes.
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)

        // Closing the flow stops updates and unregisters the receiver if it closes while resumed.
        awaitClose {
            // Removing the observer first stops any later onPause from touching the receiver or
            // updates again.
            lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
            fusedLocationProviderClient.removeLocationUpdates(locationCallback)
            // The receiver is registered only while resumed, and unregistering a receiver that is
            // not registered throws, hence the state check.
            if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                unregisterReceiver(locationUpdateReceiver)
            }
        }
    }
}

/**
 * Takes the request as a Lazy so it is built only when permission allows a request.
 */
@SuppressLint("MissingPermission")
private fun FusedLocationProviderClient.requestLocationUpdateIfPermissionGranted(
    context: Context,
    locationCallback: LocationCallback,
    locationRequest: Lazy<LocationRequest>
) {
    // Fine or coarse location permission is checked; without either nothing is requested and the
    // flow emits nothing.
    if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
        context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    ) {
        // Callbacks arrive on the main looper, where trySend is called.
        requestLocationUpdates(
            locationRequest.value,
            locationCallback,
            Looper.getMainLooper()
        )
    }
}

/**
 * Keeps only latitude and longitude.
 */
fun Location.toLatLng() = LatLng(latitude, longitude)

@Composable
fun rememberLocationFlowWithLifecycle(
    context: Context = LocalContext.current,
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current
) = remember {
    // Remembered without keys, so the flow is built once and later context or lifecycleOwner
    // arguments are ignored; each restart of collection reruns the callbackFlow block with a fresh
    // observer.
    context.buildLocationFlow(lifecycleOwner)
        .flowWithLifecycle(
            lifecycle = lifecycleOwner.lifecycle,
            minActiveState = Lifecycle.State.CREATED
        )
}
