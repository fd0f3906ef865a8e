/*
 * Builds the preconditions screen state from the intent data stored under "extra_sydatix_data".
 * The screen has up to three rows: a permission row, a location-access row before Android 12, and
 * a Bluetooth row. These rows are combined into a PreconditionsViewState that is shared eagerly.
 * Collectors started in init keep the Bluetooth and location rows in step with their managers. The
 * permission row changes only through refreshPermissions, which also updates the requirements
 * manager. loadSydaTix sends the intent's id, mode and type to the repository.
 */
package app.preconditions

import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core2.LocationPermissions
import app.jallevan.analytics.TechnicalIssueType
import app.resources2.StringIds
import com.zendeno.sydatix.common.data.SydaTixIntentData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import sydatix.SydaTixRepositorySource
import sydatix.ui.IconRes

class SydaTixViewModel(
    private val context: Context,
    private val requirementsManager: SydaTixRequirementsManager,
    private val zendeNoBluetoothManager: BluetoothManager,
    private val zendeNoLocationManager: LocationManager,
    private val sydaTixRepositoryProvider: SydaTixRepositorySource,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Throws if the screen was opened without "extra_sydatix_data"; every later field reads from
     * it.
     */
    private val intentData: SydaTixIntentData = savedStateHandle["extra_sydatix_data"]!!

    /**
     * These are passed unchanged to updateShipment; sydaTixInfo holds the type and sydaTixDetails
     * holds the mode.
     */
    private val sydaTixId = intentData.itemId
    private val sydaTixInfo = intentData.sydaTixType
    private val sydaTixDetails = intentData.sydaTixMode

    /**
     * This starts as false whenever the current Bluetooth state is not a BluetoothEnabledState,
     * for example while it is Loading. The first collector in init corrects it later.
     */
    private val bluetoothPermissionState = MutableStateFlow(
        PreconditionsViewState.Precondition.BluetoothAccess(
            fulfilled = (zendeNoBluetoothManager.bluetoothState.value as? BluetoothState.BluetoothEnabledState)?.isEnabled ?: false,
            title = StringIds.swip_box_permissions_bluetooth,
            icon = IconRes.ic_bluetooth,
            text = StringIds.swip_box_permissions_enable
        )
    )
    /**
     * This is null on Android 12 and later, so the row is left out of stateFlows and its collector
     * in init returns at once.
     */
    private val locationPermissionState = MutableStateFlow(
        PreconditionsViewState.Precondition.LocationAccess(
            fulfilled = zendeNoLocationManager.locationState.value.isEnabled
        )
    ).takeIf { !LocationPermissions.isAndroid12OrLater() }
    /**
     * Both branches build the same Permission row with different texts and icons. Its fulfilled
     * value is read once here and then only in refreshPermissions.
     */
    private val locationPermissionUiState = MutableStateFlow(
        if (LocationPermissions.isAndroid12OrLater()) {
            PreconditionsViewState.Precondition.Permission(
                fulfilled = LocationPermissions.hasRequiredPermissions(context),
                title = StringIds.swip_box_permissions_bluetooth_access,
                icon = IconRes.ic_nearby_devices,
                text = StringIds.swip_box_permissions_allow,
                dialogTitle = StringIds.swip_box_nearby_devices_not_allowed_dialog_title,
                dialogText = StringIds.jalleVan_accessNearbyDevicesAndroid_text
            )
        } else {
            PreconditionsViewState.Precondition.Permission(
                fulfilled = LocationPermissions.hasRequiredPermissions(context),
                title = StringIds.swip_box_permissions_location_access,
                icon = IconRes.ic_shield_key,
                text = StringIds.swip_box_permissions_allow,
                dialogTitle = StringIds.permission_location_dialog_title,
                dialogText = StringIds.swip_box_location_permission_rationale_message
            )
        }
    )
    /**
     * The list order is the row order on screen. listOfNotNull gives two rows on Android 12 and
     * later and three rows before it.
     */
    private val stateFlows = listOfNotNull(
        locationPermissionUiState,
        locationPermissionState,
        bluetoothPermissionState,
    )

    /**
     * combine passes the values in stateFlows order. The stateIn initial value is built from the
     * current row values, so state is complete before the first combined emission. The title and
     * message depend only on the Android version.
     */
    val state = combine(stateFlows) { preconditions ->
            PreconditionsViewState(
                title = resolveTitleRes(),
                radarPermissionMessage = resolvePermissionTextRes(),
                preconditions = preconditions.toList()
            )
        }
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            PreconditionsViewState(
                title = resolveTitleRes(),
                radarPermissionMessage = resolvePermissionTextRes(),
                preconditions = stateFlows.map { it.value }
            )
        )

    @StringRes
    private fun resolveTitleRes(): Int =
        if (LocationPermissions.isAndroid12OrLater()) {
            StringIds.jalleVan_connect_label
        } else {
            StringIds.swip_box_permissions_title
        }

    @StringRes
    private fun resolvePermissionTextRes(): Int =
        if (LocationPermissions.isAndroid12OrLater()) {
            StringIds.jalleVan_bluetoothPermissionSharingNearbyDevices_text
        } else {
            StringIds.jalleVan_permissionBLE_text
        }

    init {
        viewModelScope.launch {
            // States that are not BluetoothEnabledState map to null and are skipped, so the row
            // keeps its last fulfilled value during Loading.
            zendeNoBluetoothManager.bluetoothState
                .map { it as? BluetoothState.BluetoothEnabledState }
                .collect {
                    if (it != null) {
                        bluetoothPermissionState.update { permissionState ->
                            permissionState.copy(fulfilled = it.isEnabled)
                        }
                    }
                }
        }

        viewModelScope.launch {
            // The local copy captures the non-null flow, and the coroutine ends at once on Android
            // 12 and later.
            val locationPermissionState = locationPermissionState ?: return@launch
            zendeNoLocationManager.locationState.collect {
                locationPermissionState.update { permissionState ->
                    permissionState.copy(fulfilled = it.isEnabled)
                }
            }
        }
    }

    fun refreshPermissions() {
        // The manager is refreshed first so that its combinedState and this row both reflect the
        // same permission check.
        requirementsManager.refreshLocationEnabled()
        locationPermissionUiState.update { permissionState ->
            permissionState.copy(fulfilled = LocationPermissions.hasRequiredPermissions(context))
        }
    }

    fun loadSydaTix() {
        viewModelScope.launch {
            // awaitRepository suspends until a repository is available. The call runs in
            // viewModelScope, so it is cancelled if the ViewModel is cleared. The issue type is
            // always TechnicalIssues.
            sydaTixRepositoryProvider.awaitRepository()
                .updateShipment(
                    id = sydaTixId,
                    sydaTixMode = sydaTixDetails,
                    sydaTixType = sydaTixInfo,
                    issueType = TechnicalIssueType.TechnicalIssues
                )
        }
    }

}
