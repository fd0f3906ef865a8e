/*
 * Builds the map screen from state the view model publishes: a bottom-sheet scaffold with the map,
 * a location permission dialog, and search and filter overlays. Each recomposition reads one view
 * state collected from the view model. User actions go back to the view model or out through the
 * callbacks the host passes in. The view model also learns when the sheet changes and can ask for
 * the sheet to expand.
 */
package app.map.screen

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import app.layout.bindings.MapFragmentBinding
import app.map.PostBoxIconType
import app.map.findpostnordlocations.FindLocationsViewModel
import location.AddressState
import app.resources.R
import app.ui.compose.PermissionRationaleDialog
import kotlinx.coroutines.flow.receiveAsFlow

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun MapScreen(
    viewModel: FindLocationsViewModel = viewModel(),
    onZendeNoLocationClicked: (addressState: AddressState) -> Unit,
    openAppSettings: () -> Unit,
    addMapFragment: () -> Unit,
    addMarkersToMap: (List<*>, List<*>, PostBoxIconType) -> Unit,
    onBackClicked: () -> Unit,
    mapBinding: MapFragmentBinding,
    onCurrentLocationClicked: () -> Unit
) {
    // The sheet starts collapsed, and only the location-request effect below expands it in code.
    val sheetState = rememberBottomSheetState(
        initialValue = BottomSheetValue.Collapsed
    )
    // When the view model emits a new state, the whole screen recomposes with it.
    val viewState by viewModel.getAddressEvents().collectAsState()
    // Keyed on the sheet value, so this restarts and reports to the view model each time the sheet
    // settles in another state.
    LaunchedEffect(sheetState.currentValue) {
        viewModel.setMapVisible(sheetState.currentValue)
    }
    // Keyed on Unit, so it starts once while the screen stays composed; every location request
    // received expands the sheet.
    LaunchedEffect(Unit) {
        viewModel.getLocationRequests().receiveAsFlow().collect {
            sheetState.expand()
        }
    }
    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {

        // The search and filter flags are negated, so the scaffold gets true only while that
        // screen is hidden.
        MapBottomSheetScaffold(
            this@BoxWithConstraints,
            sheetState,
            viewState.listItems,
            viewState.showSearchScreen.not(),
            viewState.showFilterScreen.not(),
            viewState.isLoading,
            viewState.numberOfFiltersApplied,
            viewModel::onDummySearchBarClicked,
            viewModel::onFilterClicked,
            onZendeNoLocationClicked,
            addMarkersToMap,
            addMapFragment,
            onCurrentLocationClicked,
            onBackClicked,
            mapBinding,
            viewState.servicePointClusterItems,
            viewState.mailboxGroups,
            viewState.postBoxIconType,
            viewState.currentLocationButtonEnabled,
        )
        if (viewState.showLocationPermissionDialog) {
            // Dismiss, confirm (then request the current location), open app settings
            PermissionRationaleDialog(
                stringResource(R.string.permission_location_dialog_title),
                stringResource(R.string.permission_location_service_point_details_rationale_message),
                { viewModel.dismissLocationPermissionDialog() },
                {
                    // The dialog is closed first, then the current location is requested through
                    // the same callback the location button uses.
                    viewModel.dismissLocationPermissionDialog()
                    onCurrentLocationClicked()
                },
                { openAppSettings() },
            )
        }

        // The search and filter screens come after the scaffold in the Box, so when visible they
        // are drawn on top of it.
        SearchScreen(
            isVisible = viewState.showSearchScreen,
            hideSearchScreen = viewModel::onSearchScreenClosed,
            onZendeNoLocationClicked = onZendeNoLocationClicked,
            onAddressClicked = viewModel::onMapLocationClicked,
        )

        FilterScreen(
            isVisible = viewState.showFilterScreen,
            hideFilterScreen = viewModel::onFilteringDoneOrClosed,
        )
    }
}
