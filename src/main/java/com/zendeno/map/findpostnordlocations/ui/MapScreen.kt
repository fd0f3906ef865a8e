/*
 * Builds the map screen from the view model's mapViewStateStateFlow. On each recomposition it
 * reads the current state and passes its list items, marker data and visibility flags to the
 * bottom sheet scaffold, the permission dialog and the search and filter overlays. User events go
 * back either to the view model or to lambdas supplied by the host. The bottom sheet state lives
 * here and is kept in step with the model in both directions: expansion changes are reported to
 * the model, and the model's collapse channel drives collapsing.
 */
package com.zendeno.map.findpostnordlocations.ui

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.BottomSheetState
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.zendeno.common.translations.R
import com.zendeno.map.databinding.MapFragmentContainerViewBinding
import com.zendeno.map.findpostnordlocations.FindZendeNoLocationsViewModel
import com.zendeno.map.findpostnordlocations.PostBoxIconType
import com.zendeno.map.findpostnordlocations.ZendeNoLocationId
import com.zendeno.map.findpostnordlocations.mailboxes.MailboxGroup
import com.zendeno.map.ui.map.ServicePointClusterItem
import com.zendeno.ui.compose.LocationPermissionDialog
import kotlinx.coroutines.flow.receiveAsFlow

@Composable
fun MapScreen(
    model: FindZendeNoLocationsViewModel = hiltViewModel(),
    onZendeNoLocationClicked: (ZendeNoLocationId) -> Unit,
    openAppSettings: () -> Unit,
    addMapFragment: () -> Unit,
    addMarkersToMap: (
        servicePointClusterItems: List<ServicePointClusterItem>,
        mailboxGroups: List<MailboxGroup>,
        postBoxIconType: PostBoxIconType?
    ) -> Unit,
    onBackClicked: () -> Unit,
    mapBinding: MapFragmentContainerViewBinding,
    onCurrentLocationClicked: () -> Unit
) {
    // Remembered across recompositions and starting collapsed; the scaffold and both effects below
    // share this one instance.
    val bottomSheetState: BottomSheetState =
        rememberBottomSheetState(initialValue = BottomSheetValue.Collapsed)
    val mapViewState = model.mapViewStateStateFlow.collectAsState()

    // Keyed on isExpanded, so the effect restarts on every change and reports the new value; it
    // also runs once on first composition, reporting false.
    LaunchedEffect(bottomSheetState.isExpanded) {
        model.onBottomSheetIsExpanded(bottomSheetState.isExpanded)
    }

    // The Unit key starts collection once for the lifetime of the composition. Because collapse()
    // suspends, it has to run inside this coroutine, and receiveAsFlow hands each collapse request
    // to one collector only.
    LaunchedEffect(key1 = Unit) {
        model.collapseBottomSheetChannel.receiveAsFlow().collect {
            bottomSheetState.collapse()
        }
    }

    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        // The flags are inverted: the search and filter buttons are disabled while their own
        // screen is showing, and info mode applies whenever the sheet is not expanded.
        MapBottomSheetScaffold(
            bottomSheetState = bottomSheetState,
            zendeNoLocationItems = mapViewState.value.listItems,
            isSearchEnabled = !mapViewState.value.showSearchScreen,
            isFilterEnabled = !mapViewState.value.showFilterScreen,
            isInfoMode = !mapViewState.value.bottomSheetIsExpanded,
            filterCount = mapViewState.value.numberOfFiltersApplied,
            onDummySearchBarClicked = { model.onDummySearchBarClicked() },
            onFilterClicked = model::onFilterClicked,
            onZendeNoLocationClicked = onZendeNoLocationClicked,
            addMarkersToMap = addMarkersToMap,
            addMapFragment = addMapFragment,
            onCurrentLocationClicked = onCurrentLocationClicked,
            onBackClicked = onBackClicked,
            mapBinding = mapBinding,
            servicePointClusterItems = mapViewState.value.servicePointClusterItems,
            mailboxGroups = mapViewState.value.mailboxGroups,
            postBoxIconType = mapViewState.value.postBoxIconType,
            showMapAnnotation = mapViewState.value.currentLocationButtonEnabled
        )

        if (mapViewState.value.showPermissionDialog) {
            LocationPermissionDialog(
                rationaleTitle = stringResource(id = R.string.permission_location_dialog_title),
                rationaleMessage = stringResource(id = R.string.permission_location_service_point_details_rationale_message),
                onDismiss = { model.onPermissionDialogClosed() },
                onPermissionsGranted = {
                    model.onPermissionDialogClosed()
                    onCurrentLocationClicked()
                },
                openAppSettings = openAppSettings
            )
        }

        // Both overlays are always composed and shown or hidden by their flags; being declared
        // after the scaffold, they draw above it in the box.
        SearchScreen(
            visible = mapViewState.value.showSearchScreen,
            onSearchScreenClose = { model.onSearchScreenClosed() },
            onZendeNoLocationClicked = onZendeNoLocationClicked,
            onMapLocationClicked = model::onMapLocationClicked,
        )
        FilterScreen(
            visible = mapViewState.value.showFilterScreen,
            onFilteringDoneOrClose = { model.onFilteringDoneOrClosed() }
        )
    }
}
