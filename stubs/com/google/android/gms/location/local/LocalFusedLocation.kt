// Stands in for Play services' fused location provider (another app, which a device has and
// Robolectric lacks: there the library's client never connects and no location ever arrives). It is
// a plain stand-in that asks the device's own LocationManager instead, whose position Robolectric's
// ShadowLocationManager holds and the harness and tests set (a user standing somewhere). Only the
// members the app calls work: the last location, and updates to a LocationCallback on a Looper
// until they are removed. The harness routes LocationServices.getFusedLocationProviderClient here.
package com.google.android.gms.location.local

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.Proxy

object LocalFusedLocation {
    private val listeners = HashMap<LocationCallback, LocationListener>()

    fun client(context: Context): FusedLocationProviderClient {
        val manager = context.applicationContext.getSystemService(LocationManager::class.java)!!
        return Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FusedLocationProviderClient::class.java)) { proxy, m, args ->
            val callback = args?.firstOrNull { it is LocationCallback } as LocationCallback?
            when {
                m.name == "getLastLocation" && args == null -> Tasks.forResult(lastLocation(manager))
                m.name == "requestLocationUpdates" && callback != null && args!![2] is Looper ->
                    Tasks.forResult<Void>(null).also { request(manager, args[0] as LocationRequest, callback, args[2] as Looper) }
                m.name == "removeLocationUpdates" && callback != null ->
                    Tasks.forResult<Void>(null).also { synchronized(listeners) { listeners.remove(callback) }?.let { manager.removeUpdates(it) } }
                m.name == "toString" -> "LocalFusedLocation"
                m.name == "hashCode" -> System.identityHashCode(proxy)
                m.name == "equals" -> proxy === args?.get(0)
                else -> throw UnsupportedOperationException("${m.name}: not played by the fused location stand-in")
            }
        } as FusedLocationProviderClient
    }

    private fun enabledProviders(manager: LocationManager) =
        listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER).filter { manager.isProviderEnabled(it) }

    /** The newest fix any enabled provider holds, as the fused provider gives its last location. */
    @Suppress("MissingPermission")
    private fun lastLocation(manager: LocationManager): Location? =
        enabledProviders(manager).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }

    /** Each fix of the device's providers reaches the callback; the last known fix comes first. */
    @Suppress("MissingPermission")
    private fun request(manager: LocationManager, request: LocationRequest, callback: LocationCallback, looper: Looper) {
        val listener = LocationListener { callback.onLocationResult(LocationResult.create(listOf(it))) }
        synchronized(listeners) { listeners.put(callback, listener) }?.let { manager.removeUpdates(it) }
        enabledProviders(manager).forEach { manager.requestLocationUpdates(it, request.intervalMillis, 0f, listener, looper) }
        lastLocation(manager)?.let { last -> android.os.Handler(looper).post { if (listeners[callback] === listener) listener.onLocationChanged(last) } }
    }
}
