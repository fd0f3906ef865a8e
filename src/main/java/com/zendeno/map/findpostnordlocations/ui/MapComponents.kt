/*
 * Builds the map screen: a native map view supplied through view binding fills the background of a
 * bottom-sheet scaffold, and a location list sheet sits on top of it. The caller owns the binding,
 * the sheet state and the marker data. MapBottomSheetScaffold passes that data down to Map, which
 * hands it to the caller's callbacks whenever its view update runs. A current-location button and
 * a toolbar are layered over the map, and the sheet's peek height is used to keep the button clear
 * of the collapsed sheet.
 */
package com.zendeno.map.findpostnordlocations.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetState
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidViewBinding
import com.zendeno.map.databinding.MapFragmentContainerViewBinding
import com.zendeno.map.findpostnordlocations.PostBoxIconType
import com.zendeno.map.findpostnordlocations.ZendeNoLocationId
import com.zendeno.map.findpostnordlocations.ZendeNoLocationItem
import com.zendeno.map.findpostnordlocations.mailboxes.MailboxGroup
import com.zendeno.map.ui.map.ServicePointClusterItem
import com.zendeno.ui.compose.MapAnnotation
import com.zendeno.ui.compose.MapToolbar
import com.zendeno.ui.compose.ToolbarBackButton
import com.zendeno.ui.compose.scrollFraction

/**
 * Used both as the sheet's collapsed height and as part of the location button's bottom offset, so
 * changing it moves both together.
 */
val mapBottomSheetPeekHeight = 122.dp

/**
 * Wraps an externally created view binding in compose; the fragment and marker work itself is done
 * by the caller's callbacks.
 */
@Composable
fun Map(
    addMarkersToMap: (List<ServicePointClusterItem>, List<MailboxGroup>, PostBoxIconType?) -> Unit,
    addMapFragment: () -> Unit,
    mapBinding: MapFragmentContainerViewBinding,
    servicePointClusterItems: List<ServicePointClusterItem>,
    mailboxGroups: List<MailboxGroup>,
    postBoxIconType: PostBoxIconType?,
) {
    // The factory ignores the inflater, parent and attach arguments and returns the caller's
    // existing binding, so its view is reused rather than inflated here. Each time the update
    // block runs, it calls addMapFragment and then addMarkersToMap, in that order, not just on
    // first creation.
    AndroidViewBinding(
        factory = { _, _, _ -> mapBinding },
        update = {
            addMapFragment()
            addMarkersToMap(servicePointClusterItems, mailboxGroups, postBoxIconType)
        }
    )
}

/**
 * Declared on BoxWithConstraintsScope so the sheet content can be built in the caller's constraint
 * scope.
 */
@Composable
fun BoxWithConstraintsScope.MapBottomSheetScaffold(
    bottomSheetState: BottomSheetState,
    zendeNoLocationItems: List<ZendeNoLocationItem>,
    isSearchEnabled: Boolean,
    isFilterEnabled: Boolean,
    isInfoMode: Boolean,
    filterCount: Int,
    onDummySearchBarClicked: () -> Unit,
    onFilterClicked: () -> Unit,
    onZendeNoLocationClicked: (ZendeNoLocationId) -> Unit,
    addMarkersToMap: (List<ServicePointClusterItem>, List<MailboxGroup>, PostBoxIconType?) -> Unit,
    addMapFragment: () -> Unit,
    onCurrentLocationClicked: () -> Unit,
    onBackClicked: () -> Unit,
    mapBinding: MapFragmentContainerViewBinding,
    servicePointClusterItems: List<ServicePointClusterItem>,
    mailboxGroups: List<MailboxGroup>,
    postBoxIconType: PostBoxIconType?,
    showMapAnnotation: Boolean,
) {
    // Wraps the caller's sheet state, so expanding or collapsing the sheet is driven from outside.
    val bottomSheetScaffoldState = rememberBottomSheetScaffoldState(bottomSheetState = bottomSheetState)
    val bottomSheetShape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)
    // All four colours are Unspecified so that this scaffold does not supply its own surface or
    // content colours.
    BottomSheetScaffold(
        sheetContent = {
            val scrollFraction = remember(bottomSheetState) { { bottomSheetState.scrollFraction } }
            this@MapBottomSheetScaffold.MapSheetContent(
                zendeNoLocationItems = zendeNoLocationItems,
                isSearchEnabled = isSearchEnabled,
                isFilterEnabled = isFilterEnabled,
                isInfoMode = isInfoMode,
                filterCount = filterCount,
                onDummySearchBarClicked = onDummySearchBarClicked,
                onFilterClicked = onFilterClicked,
                onZendeNoLocationClicked = onZendeNoLocationClicked,
                getBottomSheetScrollFraction = scrollFraction
            )
        },
        modifier = Modifier.navigationBarsPadding(),
        scaffoldState = bottomSheetScaffoldState,
        sheetShape = bottomSheetShape,
        sheetPeekHeight = mapBottomSheetPeekHeight,
        sheetBackgroundColor = Color.Unspecified,
        sheetContentColor = Color.Unspecified,
        backgroundColor = Color.Unspecified,
        contentColor = Color.Unspecified,
        content = {
            BoxWithConstraints(Modifier.fillMaxSize()) {
                // Drawn first in the box, so the annotation and toolbar below render on top of the
                // map.
                Map(
                    addMarkersToMap = addMarkersToMap,
                    addMapFragment = addMapFragment,
                    mapBinding = mapBinding,
                    servicePointClusterItems = servicePointClusterItems,
                    mailboxGroups = mailboxGroups,
                    postBoxIconType = postBoxIconType,
                )

                // The bottom padding is 32.dp plus the peek height, which is 154.dp, so the button
                // stays above the collapsed sheet.
                MapAnnotation(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(
                            end = 12.dp,
                            bottom = 32.dp + mapBottomSheetPeekHeight,
                        ),
                    icon = painterResource(com.zendeno.common.views.R.drawable.ic_location),
                    onClick = onCurrentLocationClicked,
                    show = showMapAnnotation,
                )

                // Status-bar padding applies only to the toolbar, while the scaffold handles the
                // navigation bar, so the map itself reaches under the status bar.
                MapToolbar(
                    modifier = Modifier
                        .statusBarsPadding()
                        .background(Color.Transparent),
                    title = stringResource(com.zendeno.common.translations.R.string.profile_findPNLocations_action),
                    navIcon = {
                        ToolbarBackButton(backClicked = onBackClicked)
                    },
                )
            }
        }
    )
}
