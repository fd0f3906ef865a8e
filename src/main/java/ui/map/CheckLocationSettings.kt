/*
 * Runs a one-time check that the device's location settings allow a high-accuracy location
 * request, then calls onLocationSettingsChecked once the check is settled. The composable
 * registers an activity-result launcher during composition, then queries the Play services
 * settings client inside a LaunchedEffect. Success, a non-resolvable failure or a thrown exception
 * all finish right away, while a resolvable failure opens the system resolution dialog through the
 * launcher.
 */
package ui.map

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

@Composable
fun CheckLocationSettings(onLocationSettingsChecked: () -> Unit) {
    val context = LocalContext.current
    val settingsClient = LocationServices.getSettingsClient(context)

    // The result is ignored, so the callback runs when the dialog returns whether the user turned
    // location on or declined.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartIntentSenderForResult()
    ) { _ ->
        onLocationSettingsChecked()
    }

    // Keyed on Unit, the check runs once while this composable stays in composition;
    // recompositions do not repeat it.
    LaunchedEffect(Unit) {
        try {
            val locationRequest = LocationRequest.create().apply {
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            }

            val builder = LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)

            val task = settingsClient.checkLocationSettings(builder.build())

            // A successful check finishes at once; failures go through handleResolution.
            task
                .addOnSuccessListener { onLocationSettingsChecked() }
                .addOnFailureListener { exception -> handleResolution(exception, launcher, onLocationSettingsChecked) }
        } catch (e: Exception) {
            // Any exception while building or starting the check still calls the callback, so the
            // caller is never left waiting.
            onLocationSettingsChecked()
        }
    }
}

private fun handleResolution(
    exception: Exception,
    launcher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
    onLocationSettingsChecked: () -> Unit
) {
    // A ResolvableApiException carries a pending intent that the launcher starts; any other
    // failure simply completes the check.
    if (exception is ResolvableApiException) {
        val resolvable = exception
        val intentSender = resolvable.resolution
        launcher.launch(IntentSenderRequest.Builder(intentSender).build())
    } else {
        onLocationSettingsChecked()
    }
}
