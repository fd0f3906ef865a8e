/*
 * Merges the Bluetooth state, the online flag, the permission flag and, before Android 12, the
 * location state into one PreconditionState. The order of checks sets the result: Loading comes
 * first, being online always gives Success, and any disabled source gives Failure. Otherwise the
 * result is Idle, and the first Idle after a Failure is held back by one second.
 * releaseRequirements frees all three sources, and refreshLocationEnabled pushes a fresh
 * permission value into the combine.
 */
package app.preconditions

import android.content.Context
import app.config.environment.NetworkMonitor
import app.core2.LocationPermissions
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

class SydaTixRequirementsManager(
    private val context: Context,
    private val networkManager: NetworkMonitor,
    private val zendeNoBluetoothManager: BluetoothManager,
    private val zendeNoLocationManager: LocationManager,
) {

    private val networkState = networkManager.onlineFlow
    private val locationEnabledFlow = MutableStateFlow(
        LocationPermissions.hasRequiredPermissions(context)
    )
    private val bluetoothState = zendeNoBluetoothManager.bluetoothState
    /**
     * On Android 12 and later this is a constant null, so the location check in the Failure branch
     * never matches there.
     */
    private val locationState = if (LocationPermissions.isAndroid12OrLater()) {
        MutableStateFlow(null)
    } else {
        zendeNoLocationManager.locationState
    }

    /**
     * Set by the Failure branch and cleared by the next Idle, so only the first Idle after a
     * Failure is delayed.
     */
    private var delayActive = false

    val combinedState = combine(
        bluetoothState,
        networkState,
        locationEnabledFlow,
        locationState,
    ) { bluetooth, network, locationEnabled, location ->
        when {
            bluetooth is BluetoothState.Loading -> PreconditionState.Loading

            // Checked before the Failure branch, so being online gives Success even when Bluetooth
            // or location is off.
            network -> PreconditionState.Success

            (bluetooth is BluetoothState.BluetoothEnabledState && bluetooth.isDisabled) ||
                    !locationEnabled ||
                    location != null && location.isDisabled -> {
                delayActive = true
                PreconditionState.Failure
            }

            else -> {
                if (delayActive) {
                    delayActive = false

                    // short pause before reporting idle after a failure
                    delay(1000)
                }
                PreconditionState.Idle
            }
        }
    }

    fun releaseRequirements() {
        networkManager.unregisterCallback()
        zendeNoLocationManager.release()
        zendeNoBluetoothManager.release()
    }

    /**
     * The permission flag changes only here and at construction, so callers must invoke this after
     * the user answers a permission request.
     */
    fun refreshLocationEnabled() {
        locationEnabledFlow.value = LocationPermissions.hasRequiredPermissions(context)
    }
}
