/*
 * Forwards every broadcast it receives, with the receiving context and the intent unchanged, to
 * GeofenceJobIntentService.enqueue.
 */
package com.zendeno.geofences

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class TriggerGeofenceBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        GeofenceJobIntentService.enqueue(context, intent)
    }
}
