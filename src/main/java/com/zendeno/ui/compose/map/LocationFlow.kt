/*
 * Streams device locations from the fused location provider to Compose, tied to a lifecycle.
 * Inside a callbackFlow, a lifecycle observer requests updates and registers a provider-change
 * receiver on resume, and removes both on pause. The receiver requests updates again when location
 * services come back on. Updates are requested only while fine or coarse permission is granted.
 * The composable entry point remembers the flow so recompositions reuse it, and gates collection
 * with flowWithLifecycle at CREATED.
 */
package com.zendeno.ui.compose.map

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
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
 * From API 28 this reads the single system location switch; older versions treat location as on
 * when either the GPS or the network provider is enabled.
 */
internal fun isLocationEnabled(context: Context) =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        locationManager.isLocationEnabled
    } else {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

@Suppress("LongMethod")
private fun locationFlow(context: Context, owner: LifecycleOwner): Flow<Location> {
    // The request is built lazily, on the first start of updates. The interval and the fastest
    // interval are both 5000 ms, so updates are asked for every five seconds and never delivered
    // faster.
    val locationRequest = lazy {
        LocationRequest
            .create()
            .setFastestInterval(5_000)
            .setInterval(5_000)
            .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
    }

    val fusedLocationProvider = LocationServices.getFusedLocationProviderClient(context)

    return callbackFlow {
        val locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                // Only the newest location of each batch is emitted. trySend never suspends the
                // main-thread callback: if the buffer is full or the flow is closed, that location
                // is dropped.
                locationResult.lastLocation?.let { trySend(it) }
            }
        }

        // Restarts updates with the flow's own context once location is switched back on
        val locationServiceReceiver = object : BroadcastReceiver() {
            override fun onReceive(receiverContext: Context?, intent: Intent) {
                if (intent.action == LocationManager.PROVIDERS_CHANGED_ACTION) {
                    if (receiverContext != null && isLocationEnabled(receiverContext)) {
                        startLocationUpdates(context, fusedLocationProvider, locationCallback, locationRequest)
                    }
                }
            }
        }

        val lifecycleObserver = object : DefaultLifecycleObserver {
            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
                // Unregistering here pairs with the registration in onResume, so the receiver is
                // registered only between resume and pause.
                fusedLocationProvider.removeLocationUpdates(locationCallback)
                    .also { context.unregisterReceiver(locationServiceReceiver) }
            }

            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                startLocationUpdates(context, fusedLocationProvider, locationCallback, locationRequest)
                    .also { context.registerReceiver(locationServiceReceiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)) }
            }
        }

        // The observer is removed when the flow closes, so pause and resume stop calling the
        // provider and receiver afterwards.
        owner.lifecycle.addObserver(lifecycleObserver)

        // Closing stops updates and unregisters the receiver if the flow closes while resumed.
        awaitClose {
            owner.lifecycle.removeObserver(lifecycleObserver)
            fusedLocationProvider.removeLocationUpdates(locationCallback)
            // The receiver is registered only while resumed. Unregistering it outside that window
            // would make unregisterReceiver throw IllegalArgumentException, so it is skipped.
            if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                context.unregisterReceiver(locationServiceReceiver)
            }
        }
    }
}

private fun startLocationUpdates(
    context: Context,
    fusedLocationProvider: FusedLocationProviderClient,
    locationCallback: LocationCallback,
    locationRequest: Lazy<LocationRequest>,
) = requestLocationUpdates(context, fusedLocationProvider, locationCallback, locationRequest)

private fun requestLocationUpdates(
    context: Context,
    fusedLocationProviderClient: FusedLocationProviderClient,
    locationCallback: LocationCallback,
    lazyLocationRequest: Lazy<LocationRequest>,
) {
    val hasLocationPermission = context.checkSelfPermission(ACCESS_FINE_LOCATION) ==
        PackageManager.PERMISSION_GRANTED ||
        context.checkSelfPermission(ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    // Without fine or coarse location permission nothing is requested and the flow stays silent.
    if (hasLocationPermission) {
        // Results are delivered on the main looper, so onLocationResult runs on the UI thread.
        fusedLocationProviderClient.requestLocationUpdates(
            lazyLocationRequest.getLocationRequest(),
            locationCallback,
            Looper.getMainLooper(),
        )
    }
}

private fun Lazy<LocationRequest>.getLocationRequest() = this.value

/**
 * Returns a [Flow] of [Location] that is lifecycle aware.
 *
 * @return Flow<Location>
 */
@Composable
fun rememberLocationFlowWithLifecycle(
    context: Context = LocalContext.current,
    owner: LifecycleOwner = LocalLifecycleOwner.current,
): Flow<Location> {
    return remember {
        // Collection is active from CREATED, but updates run only between resume and pause,
        // because the inner observer drives them. Adding that observer to a lifecycle that is
        // already resumed replays onResume, so a collection that restarts while resumed starts
        // updates at once.
        locationFlow(context, owner).flowWithLifecycle(owner.lifecycle, Lifecycle.State.CREATED)
    }
}

/**
 * Maps the latitude and longitude to a [LatLng].
 *
 * @receiver Location
 * @return LatLng
 */
fun Location.toLatLng(): LatLng =
    LatLng(latitude, longitude)
