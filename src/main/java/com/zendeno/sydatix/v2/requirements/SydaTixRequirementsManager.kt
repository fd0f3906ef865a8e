/*
 * Merges Bluetooth, network, permission and location state into one `RequirementState` flow. The
 * first matching case wins: no Bluetooth support, then no network, then unmet preconditions. The
 * permission flag is read once at construction and again only on `onPermissionsChanged`. The
 * `recheckPending` field is shared by every run of the combine block. `onCleared` unregisters the
 * receivers and the network callback of the three injected managers.
 */
package com.zendeno.sydatix.v2.requirements

import android.content.Context
import com.zendeno.net.NetworkManager
import com.zendeno.sydatix.common.sdkVersionIsAtLeastS
import com.zendeno.sydatix.common.hasSydaTixPermissions
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.android.scopes.ActivityRetainedScoped
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine

@ActivityRetainedScoped
class SydaTixRequirementsManager @Inject constructor(
    @ApplicationContext context: Context,
    networkManager: NetworkManager,
    zendeNoBluetoothManager: ZendeNoBluetoothManager,
    zendeNoLocationManager: ZendeNoLocationManager,
) {

    private val context = context
    private val networkManager = networkManager
    private val bluetoothManager = zendeNoBluetoothManager
    private val locationManager = zendeNoLocationManager

    /**
     * On Android 12 and later the location enabled/disabled state is not tracked;
     * a flow that always holds null is used instead.
     */
    private val locationStateFlow = if (sdkVersionIsAtLeastS) {
        // On S and later the null falls through to the elvis fallback, so `locationState` is
        // always null and location never blocks.
        null
    } else {
        locationManager.locationStateFlow
    } ?: MutableStateFlow(null)

    private val networkDisconnectedStateFlow = networkManager.isNetWorkDisconnectedStateFlow()
    /**
     * This is a snapshot taken at construction. Later grants or revocations appear only after
     * `onPermissionsChanged`.
     */
    private val hasPermissionsStateFlow = MutableStateFlow(context.hasSydaTixPermissions())

    private val bluetoothStateFlow = zendeNoBluetoothManager.bluetoothStateFlow

    /**
     * Set on every unmet result and cleared by the next all-met result, so only the first recovery
     * is delayed.
     */
    private var recheckPending = false

    private val requirementStateFlow: Flow<RequirementState> = combine(
        bluetoothStateFlow,
        networkDisconnectedStateFlow,
        hasPermissionsStateFlow,
        locationStateFlow
    ) { bluetoothState,
        networkDisconnected,
        hasPermissions,
        locationState ->

        when {
            // Order decides overlaps: Bluetooth unsupported with the network down still yields
            // `BluetoothUnsupported`.
            bluetoothState is BluetoothState.Unsupported -> RequirementState.BluetoothUnsupported
            networkDisconnected -> RequirementState.NetworkDisconnected
            // `&&` binds tighter than `||`, so only a supported but disabled adapter counts here.
            // A null location compares unequal to true.
            bluetoothState is BluetoothState.Supported && bluetoothState.disabled ||
                !hasPermissions ||
                locationState?.disabled == true -> {
                recheckPending = true
                RequirementState.PreconditionsNotMet
            }
            else -> {
                // After preconditions were unmet, wait one second before reporting that all requirements are met.
                if (recheckPending) {
                    recheckPending = false
                    delay(1.seconds)
                }
                RequirementState.AllRequirementsMet
            }
        }
    }

    /**
     * The combine flow is cold, so each collector runs its own pipeline, but all collectors share
     * the single `recheckPending` field.
     */
    fun getRequirementStateFlow() = requirementStateFlow

    fun onCleared() {
        networkManager.unregisterNetworkCallback()
        locationManager.unregisterReceiver()
        bluetoothManager.unregisterReceiver()
    }

    /**
     * Assigning an equal Boolean to a StateFlow emits nothing, so an unchanged permission result
     * does not re-run the combine block.
     */
    fun onPermissionsChanged() {
        hasPermissionsStateFlow.value = context.hasSydaTixPermissions()
    }
}
