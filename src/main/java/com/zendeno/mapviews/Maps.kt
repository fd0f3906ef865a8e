/*
 * Animates a map camera over the platform's long animation duration.
 */
package com.zendeno.mapviews

import android.content.Context
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.GoogleMap

fun GoogleMap.animateToLocation(context: Context, cameraUpdate: CameraUpdate) {
    // The null callback means no completion or cancel notice is delivered.
    animateCamera(cameraUpdate, context.resources.getInteger(android.R.integer.config_longAnimTime), null)
}
