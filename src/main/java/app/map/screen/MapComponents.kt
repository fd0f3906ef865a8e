/*
 * Builds the map screen as a bottom-sheet scaffold. The sheet shows the list content from
 * mapSheetContent. The body stacks the map view, a current-location button, an accessibility focus
 * target and a toolbar with a back button. Map wraps a view binding that the caller creates, and
 * it forwards marker data to the caller's callbacks, adding the fragment before the markers. The
 * sheet's expanded or collapsed state lives in the caller's BottomSheetState, so the caller can
 * drive the sheet from outside.
 */
package app.map.screen

import android.content.Context
import android.view.accessibility.AccessibilityManager
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.f
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetState
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidViewBinding
import app.layout.bindings.MapFragmentBinding
import com.zendeno.common.views.R
import components.mapAnnotation
import components.mapToolbar
import components.toolbarBackButton
import d1.b
import d1.c
import model.MapOptions
import strings.R as StringsR

/**
 * Used here only to lift the location button above the sheet. For example, 32 dp plus 122 dp gives
 * 154 dp of bottom padding.
 */
val peekHeight = 122.dp

/**
 * The update block runs once the binding is attached and again on later recompositions, so both
 * callbacks can run more than once. In each pass, addMapFragment runs before addMarkersToMap gets
 * the current lists and options.
 */
@Composable
fun Map(
    addMarkersToMap: (List<ServicePointClusterItem>, List<MailboxGroup>, MapOptions?) -> Unit,
    addMapFragment: () -> Unit,
    mapBinding: MapFragmentBinding,
    servicePointClusterItems: List<ServicePointClusterItem>,
    mailboxGroups: List<MailboxGroup>,
    mapOptions: MapOptions?,
) {
    // The binding is created by the caller and handed out as is instead of being inflated here
    AndroidViewBinding({ _, _, _ -> mapBinding },
        update = {
            addMapFragment()
            addMarkersToMap(servicePointClusterItems, mailboxGroups, mapOptions)
        },
    )
}

/**
 * This is declared on BoxWithConstraintsScope so that the scope can be handed on to
 * mapSheetContent. Every other parameter is passed straight through to the sheet, the map or the
 * overlay controls.
 */
@Composable
fun BoxWithConstraintsScope.MapBottomSheetScaffold(
    bottomSheetState: BottomSheetState,
    zendeNoLocationItems: List<ZendeNoLocationItem>,
    showDummySearch: Boolean,
    showFilters: Boolean,
    showCurrent: Boolean,
    pinCount: Int,
    onDummySearchBarClicked: () -> Unit,
    onFilterClicked: () -> Unit,
    onZendeNoLocationClicked: (ZendeNoLocationItem) -> Unit,
    addMarkersToMap: (List<ServicePointClusterItem>, List<MailboxGroup>, MapOptions?) -> Unit,
    addMapFragment: () -> Unit,
    onCurrentLocationClicked: () -> Unit,
    onBackClicked: () -> Unit,
    mapBinding: MapFragmentBinding,
    servicePointClusterItems: List<ServicePointClusterItem>,
    mailboxGroups: List<MailboxGroup>,
    mapOptions: MapOptions?,
    locationEnabled: Boolean,
){
    // The scaffold state is remembered around the caller's sheet state, so expanding or collapsing
    // the sheet elsewhere is reflected here.
    BottomSheetScaffold(
        scaffoldState = rememberBottomSheetScaffoldState(bottomSheetState = bottomSheetState),
        sheetPeekHeight = c() / 2,
        sheetShape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp),
        sheetBackgroundColor = Color.g(),
        sheetContentColor = Color.g(),
        backgroundColor = Color.g(),
        contentColor = Color.g(),
        sheetContent = {
            mapSheetContent(
                this@MapBottomSheetScaffold,
                zendeNoLocationItems,
                showDummySearch,
                showFilters,
                showCurrent,
                pinCount,
                onDummySearchBarClicked,
                onFilterClicked,
                onZendeNoLocationClicked
            )
        },
        modifier = Modifier.b()
    ) {
        // Children draw in order, so the map sits at the bottom and the button, the focus target
        // and the toolbar are layered over it.
        Box(modifier = Modifier.f(), contentAlignment = Alignment.o()){
            Map(
                addMarkersToMap = addMarkersToMap,
                addMapFragment = addMapFragment,
                mapBinding = mapBinding,
                servicePointClusterItems = servicePointClusterItems,
                mailboxGroups = mailboxGroups,
                mapOptions = mapOptions,
            )
            // The button stays visible but cannot be clicked while locationEnabled is false.
            mapAnnotation(
                modifier = Modifier
                    .align(Alignment.c())
                    .padding(end = 12.dp, bottom = 32.dp + peekHeight),
                contentDescription = stringResource(StringsR.string.general_showLocation_vo),
                painter = painterResource(R.drawable.ic_location),
                onClick = onCurrentLocationClicked,
                enabled = locationEnabled,
            )
            // This is composed after the map and the button but before the toolbar, and it only
            // adds a node when touch exploration is on.
            AccessibleFocusableBoxIfTalkBackEnabled()
            // The toolbar has no title and holds only the back button.
            mapToolbar(
                modifier = Modifier
                    .c()
                    .background(Color.f()),
                title = null,
            ) {
                toolbarBackButton(onClick = onBackClicked)
            }
        }
    }
}

// With touch exploration on, moves the accessibility focus to an empty focusable box once
@Composable
fun AccessibleFocusableBoxIfTalkBackEnabled() {
    val context = LocalContext.current
    // The key-less remember looks up the service once and keeps it across recompositions.
    val accessibilityManager = remember {
        context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
    }
    // These flags are plain reads rather than observed state. Switching the screen reader on or
    // off does not trigger a recomposition by itself.
    val enabledServices = accessibilityManager.isEnabled && accessibilityManager.isTouchExplorationEnabled
    if (enabledServices) {
        val focusRequester = remember { FocusRequester() }
        // Keyed on Unit, so focus is requested once each time this branch enters composition. It
        // runs after the requester has been attached by the modifier below.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
        // focusRequester comes before focusable so that the request reaches this box's focus node.
        Box(
            Modifier
                .f()
                .semantics { contentDescription = "" }
                .focusRequester(focusRequester)
                .focusable()
        )
    }
}
