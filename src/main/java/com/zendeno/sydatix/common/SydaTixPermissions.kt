/*
 * Picks the runtime permissions the Bluetooth flow needs on the running Android version and checks
 * that all are granted. It also asks Google Play services whether the device location settings are
 * enabled. Callers launch the IntentSenderRequest handed back when those settings need resolving.
 */
package com.zendeno.sydatix.common

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.IntentSenderRequest
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.zendeno.common.errorreporting.log

val sdkVersionIsAtLeastS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

/**
 * On API 31 (Android 12) and later, the Bluetooth scan and connect permissions are needed; older
 * versions need fine location instead.
 */
val sydaTixPermissions: List<String> = when {
    sdkVersionIsAtLeastS -> listOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
    else -> listOf(Manifest.permission.ACCESS_FINE_LOCATION)
}

fun Activity.checkLocationServicesEnabled(
    onSuccess: () -> Unit = {},
    onFailure: (IntentSenderRequest) -> Unit = {},
) {
    // The request only serves the settings check, so maximal intervals and low-power priority ask
    // for the least demanding location setting.
    val locationRequest = LocationRequest.create().apply {
        interval = Long.MAX_VALUE
        fastestInterval = Long.MAX_VALUE
        priority = LocationRequest.PRIORITY_LOW_POWER
    }
    val locationSettingsRequestBuilder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)

    LocationServices.getSettingsClient(this)
        .checkLocationSettings(locationSettingsRequestBuilder.build())
        .addOnSuccessListener { onSuccess() }
        .addOnFailureListener { error ->
            if (error is ResolvableApiException) {
                try {
                    onFailure(IntentSenderRequest.Builder(error.resolution.intentSender).build())
                } catch (sendEx: IntentSender.SendIntentException) {
                    log(Exception(), "$sendEx could not get intent to start location services")
                }
            }
        }
}

/**
 * True only if every listed permission is granted; a single denial gives false.
 */
fun Context.hasSydaTixPermissions(): Boolean = sydaTixPermissions.all { checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
