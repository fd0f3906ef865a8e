/*
 * Checks, when first composed, whether the device location settings satisfy a high-accuracy
 * location request, and calls onLocationSettingsChecked once the check is over. That happens right
 * away on success, after the system resolution dialog returns when the failure is resolvable, and
 * directly when it is not or when setting up the check throws. The launcher is registered during
 * composition, before the effect runs, so the failure listener can launch the dialog through it.
 */
package com.zendeno.ui.compose.map

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext

import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest

/**
 * The check runs once per entry into the composition, not on every recomposition.
 */
@Composable
fun CheckLocationSettings(onLocationSettingsChecked: () -> Unit) {
    val activity = LocalContext.current
    val client = LocationServices.getSettingsClient(activity)
    // The result is ignored, so the callback runs whether the user accepted or declined the
    // settings change.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { _ ->
        onLocationSettingsChecked()
    }
    LaunchedEffect(Unit) {
        try {
            val request = LocationRequest.create().apply {
                // The settings are checked against this priority, so settings that allow only
                // coarser location can fail the check.
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            }
            val builder = LocationSettingsRequest.Builder().addLocationRequest(request)
            // When the settings already meet the request, the check finishes at once; failures are
            // resolved through onLocationCheckFailed.
            client.checkLocationSettings(builder.build())
                .addOnSuccessListener { onLocationSettingsChecked() }
                .addOnFailureListener { exception ->
                    onLocationCheckFailed(launcher, onLocationSettingsChecked, exception)
                }
        } catch (e: Exception) {
            // Only exceptions thrown while building or starting the check land here, because a
            // failed check arrives through the failure listener instead. The callback still runs,
            // so the caller is not left waiting.
            onLocationSettingsChecked()
        }
    }
}

private fun onLocationCheckFailed(
    launcher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
    onLocationSettingsChecked: () -> Unit,
    exception: Exception
) {
    resolveLocationException(exception, launcher, onLocationSettingsChecked)
}

// Asks the user to fix the location settings when possible, otherwise reports the check as done.
private fun resolveLocationException(
    exception: Exception,
    launcher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
    onLocationSettingsChecked: () -> Unit
) {
    // A resolvable failure carries a PendingIntent whose IntentSender opens the system dialog. The
    // callback then runs from the launcher's result handler rather than here.
    if (exception is ResolvableApiException) {
        launcher.launch(IntentSenderRequest.Builder(exception.resolution).build())
    } else {
        onLocationSettingsChecked()
    }
}
