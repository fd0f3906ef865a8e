/*
 * Reacts to location-provider changes by scheduling a geofence re-sync through GeofenceSyncWorker,
 * but only when both GPS and network location are on.
 */
package com.zendeno

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import com.zendeno.geofences.worker.GeofenceSyncWorker
import timber.log.Timber

class LocationProviderChangedReceiver : BroadcastReceiver() {
	override fun onReceive(context: Context, intent: Intent?) {
		if (intent?.action != LocationManager.PROVIDERS_CHANGED_ACTION) return

		val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

		val isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
		val isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

		// Both providers must be enabled. If either one is off, nothing is enqueued and geofences
		// wait for a later broadcast.
		if (isGpsEnabled && isNetworkEnabled) {
			Timber.d("Re-syncing geofences")
			GeofenceSyncWorker.enqueue(context)
		}
	}
}
