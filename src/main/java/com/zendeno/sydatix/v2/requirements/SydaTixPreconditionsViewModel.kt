/*
 * Builds the screen state for the preconditions a SydaTix operation needs: a permission, Bluetooth
 * being enabled, and, below Android S, location being enabled. Each precondition is held in its
 * own MutableStateFlow, seeded from the current manager or permission values when the ViewModel is
 * created. The init collectors keep the Bluetooth and location flags current, while the permission
 * flag changes only when onPermissionsChanged is called. The flows are combined into one
 * PreconditionsViewState, and onPreconditionsNotFulfilled reports a technical issue for the item
 * through the repository.
 */
package com.zendeno.sydatix.v2.requirements

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.translations.R as TranslationsR
import com.zendeno.sydatix.common.analytics.SydaTixErrorAnalytics
import com.zendeno.sydatix.common.data.SydaTixIntentData
import com.zendeno.sydatix.common.data.SydaTixMode
import com.zendeno.sydatix.common.data.SydaTixType
import com.zendeno.sydatix.common.hasSydaTixPermissions
import com.zendeno.sydatix.common.repositories.SydaTixRepositoryProvider
import com.zendeno.sydatix.common.sdkVersionIsAtLeastS
import com.zendeno.sydatix.v2.R
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SydaTixPreconditionsViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val requirementsManager: SydaTixRequirementsManager,
    private val zendeNoBluetoothManager: ZendeNoBluetoothManager,
    private val zendeNoLocationManager: ZendeNoLocationManager,
    private val sydaTixRepositoryProvider: SydaTixRepositoryProvider,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * The saved state must contain "extra_sydatix_data"; if it is absent, the !! throws while the
     * ViewModel is being constructed. The item id, mode and type are read here and used only by
     * onPreconditionsNotFulfilled.
     */
    private val intentData = savedStateHandle.get<SydaTixIntentData>("extra_sydatix_data")!!
    private val itemId = intentData.itemId
    private val sydaTixType: SydaTixType = intentData.sydaTixType
    private val sydaTixMode: SydaTixMode = intentData.sydaTixMode

    /**
     * A Bluetooth state that is not Supported seeds the flag as false, so on such a device
     * Bluetooth is shown as unfulfilled from the start.
     */
    private val bluetoothAccessFlow = MutableStateFlow(
        PreconditionsViewState.Precondition.BluetoothAccess(
            preconditionFulfilled = zendeNoBluetoothManager.bluetoothStateFlow.value.let {
                (it as? BluetoothState.Supported)?.enabled ?: false
            },
            preconditionLabel = TranslationsR.string.swip_box_permissions_bluetooth,
            drawableRes = R.drawable.ic_bluetooth,
            preconditionActionLabel = TranslationsR.string.swip_box_permissions_enable,
        ),
    )

    // Location access is only a precondition below Android S
    private val locationAccessFlow: MutableStateFlow<PreconditionsViewState.Precondition.LocationAccess>? = MutableStateFlow(
        PreconditionsViewState.Precondition.LocationAccess(
            preconditionFulfilled = zendeNoLocationManager.locationStateFlow.value.enabled,
        ),
    ).takeUnless { sdkVersionIsAtLeastS }

    /**
     * No collector updates this flow, so the granted state is read only here and again in
     * onPermissionsChanged.
     */
    private val permissionFlow = MutableStateFlow(
        when {
            // Both branches check the same permissions through hasSydaTixPermissions; only the
            // texts and icon differ between nearby devices (S and above) and location (below S).
            sdkVersionIsAtLeastS -> PreconditionsViewState.Precondition.Permission(
                preconditionFulfilled = context.hasSydaTixPermissions(),
                preconditionLabel = TranslationsR.string.swip_box_permissions_bluetooth_access,
                drawableRes = R.drawable.ic_nearby_devices,
                preconditionActionLabel = TranslationsR.string.swip_box_permissions_allow,
                rationaleTitleRes = TranslationsR.string.swip_box_nearby_devices_not_allowed_dialog_title,
                rationalMessageRes = TranslationsR.string.jalleVan_accessNearbyDevicesAndroid_text,
            )
            else -> PreconditionsViewState.Precondition.Permission(
                preconditionFulfilled = context.hasSydaTixPermissions(),
                preconditionLabel = TranslationsR.string.swip_box_permissions_location_access,
                drawableRes = R.drawable.ic_shield_key,
                preconditionActionLabel = TranslationsR.string.swip_box_permissions_allow,
                rationaleTitleRes = TranslationsR.string.permission_location_dialog_title,
                rationalMessageRes = TranslationsR.string.swip_box_location_permission_rationale_message,
            )
        },
    )

    /**
     * This order sets the order of the displayed list: permission, then location, then Bluetooth.
     * listOfNotNull drops the location entry on S and above, so the list holds two entries there
     * and three below S.
     */
    private val preconditionFlows = listOfNotNull(
        permissionFlow,
        locationAccessFlow,
        bluetoothAccessFlow,
    )

    /**
     * combine emits a new state whenever any of the flows changes. Its array argument follows the
     * order of preconditionFlows.
     */
    val preconditionsStateFlow = combine(preconditionFlows) {
        PreconditionsViewState(
            title = getTitleRes(),
            desc = getDescriptionRes(),
            preconditionsList = it.asList(),
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Lazily,
        initialValue = PreconditionsViewState(
            title = getTitleRes(),
            desc = getDescriptionRes(),
            preconditionsList = preconditionFlows.map {
                // The initial value is built from the current flow values, so subscribers see the
                // seeded list before combine first emits. Lazily starts collecting upstream at the
                // first subscriber and keeps collecting for the life of viewModelScope.
                it.value
            },
        ),
    )

    init {
        viewModelScope.launch {
            zendeNoBluetoothManager.bluetoothStateFlow
                .map { it as? BluetoothState.Supported }
                .collect {
                    // States that are not Supported become null and are skipped, so the last known
                    // flag stays. For example, Supported(enabled = true) followed by an
                    // unsupported state keeps the flag true.
                    if (it != null) {
                        bluetoothAccessFlow.update { state ->
                            state.copy(preconditionFulfilled = it.enabled)
                        }
                    }
                }
        }

        viewModelScope.launch {
            // On S and above locationAccessFlow is null, so this coroutine ends without collecting
            // anything.
            locationAccessFlow?.let { flow ->
                zendeNoLocationManager.locationStateFlow.collect {
                    flow.update { state ->
                        state.copy(preconditionFulfilled = it.enabled)
                    }
                }
            }
        }
    }

    /**
     * The title and the description depend only on the SDK level, so the initial state and every
     * combined state share them.
     */
    internal fun getTitleRes(): Int = when {
        sdkVersionIsAtLeastS -> TranslationsR.string.jalleVan_connect_label
        else -> TranslationsR.string.swip_box_permissions_title
    }

    internal fun getDescriptionRes(): Int = when {
        sdkVersionIsAtLeastS -> TranslationsR.string.jalleVan_bluetoothPermissionSharingNearbyDevices_text
        else -> TranslationsR.string.jalleVan_permissionBLE_text
    }

    /**
     * requirementsManager is notified first. The permission flag is then read again from the
     * context, and the new value makes combine emit an updated list.
     */
    fun onPermissionsChanged() {
        requirementsManager.onPermissionsChanged()
        permissionFlow.update { state ->
            state.copy(preconditionFulfilled = context.hasSydaTixPermissions())
        }
    }

    fun onPreconditionsNotFulfilled() {
        viewModelScope.launch {
            // The repository is obtained from the provider at the time of the call. Because the
            // call runs in viewModelScope, it is cancelled if the ViewModel is cleared before it
            // completes.
            sydaTixRepositoryProvider.invoke().handleSydaTixProblem(itemId.id, sydaTixMode, sydaTixType, SydaTixErrorAnalytics.TechnicalIssues)
        }
    }
}
