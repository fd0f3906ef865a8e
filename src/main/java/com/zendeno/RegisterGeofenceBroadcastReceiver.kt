/*
 * After a device boot, schedules GeofenceSyncWorker with the Reregister reason so that geofences
 * are registered again. Other broadcasts are ignored.
 */
package com.zendeno

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zendeno.geofences.worker.GeofenceSyncReason
import com.zendeno.geofences.worker.GeofenceSyncWorker
import timber.log.Timber

class RegisterGeofenceBroadcastReceiver : BroadcastReceiver() {
	override fun onReceive(context: Context, intent: Intent) {
		// On device boot register all geofences again.
		if (Intent.ACTION_BOOT_COMPLETED == intent.action) {
			Timber.d("Boot broadcast received, reregistering all geofences.")
			// The reregistration itself is left to the worker, so onReceive only schedules it and
			// returns.
			GeofenceSyncWorker.enqueue(context, GeofenceSyncReason.Reregister)
		}
	}
}
