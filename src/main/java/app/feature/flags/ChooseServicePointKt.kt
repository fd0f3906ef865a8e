/*
 * Builds a service-point picker screen in which a map fills the window and a bottom sheet beneath
 * the top bar holds a searchable list. ChooseServicePoint collects the view model's uiState, the
 * device location and the location-permission state, and passes them to the map. The mode in
 * uiState drives everything else: it expands or collapses the sheet, decides what a back press
 * does, and chooses where the map is centred. SearchToolbar sends each query to the view model and
 * plays a circular reveal animation whenever the mode changes. Tapping a list row or confirming a
 * map marker switches back to Navigation mode, selects the point in the view model and then
 * reports it through onServicePointSelected.
 */
package app.feature.flags

import android.Manifest
import androidx.activity.compose.BackHandler
import androidx.annotation.StringRes
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Alignment as LayoutAlignment
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.android.gms.maps.model.LatLng
import com.zendeno.common.views.R as CommonViewsR
import designsystem.AccessibilityAnnouncement
import designsystem.AppTypography
import designsystem.BackButton
import designsystem.CloseButton
import designsystem.EmptyState
import designsystem.IconActionButton
import designsystem.LeadingContent
import designsystem.ListDivider
import designsystem.ListRow
import designsystem.LocalAppColors
import designsystem.SearchBarButton
import designsystem.SecondaryButton
import designsystem.SectionTitle
import designsystem.TopBar
import designsystem.TrailingContent
import designsystem.fontScaleLimited
import designsystem.rememberStyledText
import flexresources.R as FlexR
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import location.rememberLocationFlow
import location.toLatLng
import markers.servicePointIconRes
import pricing.formatted
import pricing.isFree
import servicepoint.ServicePointSelectionSource
import servicepoint.servicePointColor
import strings.R

/**
 * Hosts the map, the list sheet and the top bar in one Box. The scope remembered here is handed
 * down to the sheet, so taps on the map and taps on the list both launch their selection work in
 * the same composition-bound scope.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalPermissionsApi::class)
@Composable
fun ChooseServicePoint(
    viewModel: ServicePointViewModel = hiltViewModel(),
    onServicePointSelected: (ServicePointSelectionSource) -> Unit,
    onNavigationIconClicked: () -> Unit,
    isPreselected: Boolean = false,
) {

    val scope = rememberCoroutineScope()
    val sheetState = rememberBottomSheetState(initialValue = BottomSheetValue.Collapsed)
    val uiState by viewModel.uiState.collectAsState()
    var selectedLatLng by remember {
        mutableStateOf<LatLng?>(null)
    }
    // Stays null until the location flow emits its first value.
    val location by rememberLocationFlow().collectAsState(initial = null)
    val permissionsState = rememberMultiplePermissionsState(
        listOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
        )
    )
    // Re-runs each time a new location arrives, but it only acts while selectedLatLng is still
    // null.
    LaunchedEffect(location) {
        if (location != null && selectedLatLng == null) {
            selectedLatLng = location?.toLatLng()
        }
    }

    // open list sheet when search mode is turned on and close it in opposite situation
    LaunchedEffect(uiState.mode) {
        // expand and collapse are suspending calls. Changing the mode restarts this effect, which
        // cancels any animation still running for the previous mode.
        if (uiState.mode == ServicePointViewState.Mode.Search) sheetState.expand() else sheetState.collapse()
    }

    // In Search mode a back press only leaves search. In Navigation mode it leaves the screen
    // through the same callback that the top-bar icon uses.
    BackHandler {
        if (uiState.mode == ServicePointViewState.Mode.Search) {
            viewModel.setNavigationState(ServicePointViewState.Mode.Navigation)
        } else {
            onNavigationIconClicked()
        }
    }

    // Calculate LatLng based on user search criteria
    var latLng = uiState.selectedLatLng
    // In Search mode the map follows the first search hit, and it keeps uiState.selectedLatLng
    // only when the list has no ServicePointItem. For example, the list [HeaderItem,
    // ServicePointItem A, ServicePointItem B] centres the map on A's location.
    if (uiState.mode == ServicePointViewState.Mode.Search) {
        uiState.listItems.firstOrNull { it is ServicePointViewState.ListItem.ServicePointItem }?.let {
            latLng = (it as ServicePointViewState.ListItem.ServicePointItem).location
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // These arguments are positional, so they bind by their order in ServicePointsMap's
        // parameter list. Reordering them here would pass values to the wrong parameters.
        ServicePointsMap(
            rememberBottomSheetScaffoldState(bottomSheetState = sheetState),
            uiState.mode,
            {
                ServicePointsListBottomSheet(
                    viewModel = viewModel,
                    uiState = uiState,
                    isPreselected = isPreselected,
                    scope = scope,
                    onServicePointSelected = onServicePointSelected
                )
            },
            latLng,
            uiState.servicePoints,
            permissionsState.allPermissionsGranted,
            selectedLatLng,
            { viewModel.onMapBoundsChanged(it) },
            uiState.isLoading,
            { servicePointId ->
                scope.launch {
                    // Setting Navigation mode first also collapses the sheet through the mode
                    // effect above. The point is then selected in the view model before the caller
                    // is notified.
                    viewModel.setNavigationState(ServicePointViewState.Mode.Navigation)
                    viewModel.selectServicePoint(servicePointId)
                    onServicePointSelected(ServicePointSelectionSource.MapConfirmation)
                }
            }
        )

        // Declared after the map inside the Box, so the top bar is drawn above it.
        TopBar(
            modifier = Modifier.statusBarsPadding(),
            title = stringResource(id = R.string.flexChange_chooseServicePoint_label),
            navigationIcon = {
                if (isPreselected) {
                    // The preselected flow shows a back arrow and the other flow shows a close
                    // icon, but both call the same callback.
                    BackButton(onClick = onNavigationIconClicked)
                } else {
                    CloseButton(onClick = onNavigationIconClicked)
                }
            }
        )
    }
}

/**
 * Clips the content to a [CircleOutline] that grows with [progress], used for the search reveal animation.
 */
fun Modifier.circularReveal(progress: Float, centerX: Float, centerY: Float): Modifier =
    this.clip(CircleOutline(progress, centerX, centerY))

@Composable
private fun EmptySearchResults() {
    // Passes the same title that the empty state shows to AccessibilityAnnouncement.
    AccessibilityAnnouncement(stringResource(id = R.string.flexChange_findServicePointNoResults_label))
    EmptyState(
        icon = painterResource(id = CommonViewsR.drawable.ic_large_search_off),
        iconTint = LocalAppColors.current.highlight,
        title = stringResource(id = R.string.flexChange_findServicePointNoResults_label),
        text = stringResource(id = R.string.flexChange_findServicePointNoResults_text),
    )
}

/**
 * Shown in search mode before any results exist. It shares its icon with the area-level empty
 * state below.
 */
@Composable
private fun InitialSearchSection() {
    EmptyState(
        icon = painterResource(id = FlexR.drawable.ic_large_box_map_marker),
        iconTint = LocalAppColors.current.highlight,
        title = stringResource(id = R.string.flexChange_findServicePoint_label),
        text = stringResource(id = R.string.flexChange_findServicePoint_text),
    )
}

/**
 * Uses its own title but the same body text as InitialSearchSection, and adds explicit padding for
 * its place in the list sheet.
 */
@Composable
private fun NoServicePointsInThisArea() {
    EmptyState(
        icon = painterResource(id = FlexR.drawable.ic_large_box_map_marker),
        iconTint = LocalAppColors.current.highlight,
        title = stringResource(id = R.string.flexChange_findServicePointNoResultsMap_label),
        text = stringResource(id = R.string.flexChange_findServicePoint_text),
        contentPadding = PaddingValues(vertical = 30.dp, horizontal = 24.dp),
    )
}

/**
 * Marked as a heading so accessibility services can navigate to it, with font scaling limited
 * through fontScaleLimited.
 */
@Composable
private fun PreselectedServicePointTitle() {
    Text(
        text = stringResource(id = R.string.flex_optional_service_point_choose_service_point_pre_selected_service_point),
        modifier = Modifier
            .fillMaxWidth()
            .semantics { heading() }
            .padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 4.dp),
        color = LocalAppColors.current.textPrimary,
        style = fontScaleLimited(AppTypography.subtitle),
    )
}

/**
 * Lays a search field over SearchBarButton. The overlay is always composed, and only its circular
 * clip changes, following revealProgress.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun SearchToolbar(viewModel: ServicePointViewModel, state: ServicePointViewState) {
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    // Read from the window insets, so this value changes when the soft keyboard opens or closes.
    val isImeVisible = WindowInsets.isImeVisible
    val keyboardController = LocalSoftwareKeyboardController.current

    // Drop the text field focus once the keyboard has been dismissed
    LaunchedEffect(isImeVisible) {
        if (!isImeVisible) {
            focusManager.clearFocus()
        }
    }

    // The query text lives only here. Every change is forwarded to the view model through
    // onSearchQueryChanged.
    var searchText by remember { mutableStateOf("") }
    var isFocused by remember { mutableStateOf(false) }
    // Mirrors the Animatable's value into state so the clip is recomposed on every animation
    // frame.
    var revealProgress by remember { mutableFloatStateOf(0f) }
    val revealAnimation = remember { Animatable(0f) }

    // Reset the query and reveal or hide the search field whenever the mode changes
    LaunchedEffect(state.mode) {
        // Switching mode in either direction empties the field and sends the view model an empty
        // query, so search results never carry over into the next session.
        searchText = ""
        viewModel.onSearchQueryChanged(searchText)
        val target = when (state.mode) {
            ServicePointViewState.Mode.Navigation -> 0f
            ServicePointViewState.Mode.Search -> 1f
        }
        // Animates from the current value, so a mode change that interrupts a running reveal
        // reverses it from where it stopped. The target is 0 for Navigation and 1 for Search,
        // using the default tween.
        revealAnimation.animateTo(target, animationSpec = tween()) {
            revealProgress = value
        }
    }

    Box {
        // Tapping the button enters Search mode, focuses the overlay's text field and asks for the
        // keyboard. The field can take focus because it stays in composition even while it is
        // clipped away.
        SearchBarButton(
            backgroundColor = LocalAppColors.current.searchBackground,
            text = stringResource(id = R.string.flexChange_searchForServicePointsPlaceholder_action),
            onClick = {
                viewModel.setNavigationState(ServicePointViewState.Mode.Search)
                focusRequester.requestFocus()
                keyboardController?.show()
            }
        )

        // The circle grows from a point 28dp right of and 28dp below the overlay's top-left
        // corner, converted to pixels for CircleOutline.
        val revealOffset = with(LocalDensity.current) { 28.dp.toPx() }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .circularReveal(revealProgress, revealOffset, revealOffset)
                .background(LocalAppColors.current.surface)
                .statusBarsPadding()
        ) {
            // Colour and width are read here because CompositionLocals cannot be read inside the
            // drawBehind lambda, which runs in draw scope.
            val lineColor = LocalAppColors.current.divider
            val lineWidth = with(LocalDensity.current) { 1.dp.toPx() }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .drawBehind {
                        // Draws a divider along the bottom edge of the row, with a stroke width of
                        // 1dp converted to pixels.
                        drawLine(
                            lineColor,
                            Offset(0f, size.height),
                            Offset(size.width, size.height),
                            lineWidth
                        )
                    }
                    .heightIn(min = 44.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Leaving search through this button switches the mode and hides the keyboard. The
                // mode effect then clears the query.
                BackButton(
                    tint = LocalAppColors.current.textPrimary,
                    onClick = {
                        viewModel.setNavigationState(ServicePointViewState.Mode.Navigation)
                        keyboardController?.hide()
                    }
                )
                Box(modifier = Modifier.weight(1f)) {
                    // Pressing the IME Search action only hides the keyboard, because the query
                    // has already been sent on each keystroke.
                    BasicTextField(
                        value = searchText,
                        onValueChange = {
                            searchText = it
                            viewModel.onSearchQueryChanged(it)
                        },
                        modifier = Modifier
                            .focusRequester(focusRequester)
                            .onFocusChanged { isFocused = it.isFocused },
                        textStyle = AppTypography.body.copy(color = LocalAppColors.current.textPrimary),
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                        keyboardActions = KeyboardActions { keyboardController?.hide() },
                        singleLine = true,
                        maxLines = 1,
                        cursorBrush = SolidColor(LocalAppColors.current.cursor),
                    )
                    // Acts as a placeholder stacked over the empty field in the same Box, and
                    // disappears as soon as any character is typed.
                    if (searchText.isEmpty()) {
                        Text(
                            text = stringResource(id = R.string.flexChange_searchForServicePointsPlaceholder_action),
                            color = LocalAppColors.current.textHint,
                            style = fontScaleLimited(AppTypography.body),
                        )
                    }
                }
                // The clear button appears only while the field is focused and non-empty. It
                // resets both the local text and the view model's query.
                if (isFocused && searchText.isNotEmpty()) {
                    IconActionButton(
                        painter = painterResource(id = CommonViewsR.drawable.ic_cross_small),
                        onClick = {
                            searchText = ""
                            viewModel.onSearchQueryChanged("")
                        }
                    )
                }
            }
        }
    }
}

/**
 * Renders one service point row. The icon background uses the selected colour when item.isSelected
 * is true and the type colour otherwise, and a missing name falls back to a string resource.
 */
@Composable
private fun ServicePointItem(
    item: ServicePointViewState.ListItem.ServicePointItem,
    onClick: () -> Unit
) {
    val leadingIcon = LeadingContent.Icon(
        servicePointIconRes(item.type),
        Color.White,
        if (item.isSelected) LocalAppColors.current.selected else servicePointColor(item.type),
    )
    // A null price leaves out the trailing label. A free price is tinted with the highlight colour
    // instead of the usual price colour.
    val trailingPrice = if (item.price != null) {
        TrailingContent.Label(
            item.price.formatted(),
            if (item.price.isFree()) LocalAppColors.current.highlight else LocalAppColors.current.priceText,
        )
    } else {
        null
    }
    ListRow(
        leadingContent = leadingIcon,
        trailingContent = trailingPrice,
        title = item.servicePointName ?: stringResource(id = R.string.zendeno),
        subtitle = item.address,
        description = item.distance,
        onClick = onClick,
    )
}

/**
 * Renders uiState.listItems under the search toolbar, choosing a composable for each item kind.
 */
@Composable
private fun ServicePointsListBottomSheet(
    viewModel: ServicePointViewModel,
    uiState: ServicePointViewState,
    isPreselected: Boolean,
    scope: CoroutineScope,
    onServicePointSelected: (ServicePointSelectionSource) -> Unit
) {
    val context = LocalContext.current
    // Screen height is read from display metrics in pixels and converted to dp.
    val screenHeight = with(LocalDensity.current) { context.resources.displayMetrics.heightPixels.toDp() }
    val statusBarHeight = with(LocalDensity.current) { WindowInsets.statusBars.getTop(this).toDp() }
    // Keep the sheet below the status bar and the 56dp top bar
    val topBarOffset = statusBarHeight + 56.dp
    // The height cap keeps the expanded sheet clear of the top bar. For example, a screen 800dp
    // tall with a 24dp status bar gives a maximum of 800 - (24 + 56) = 720dp.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalAppColors.current.surface)
            .heightIn(max = screenHeight - topBarOffset)
            .navigationBarsPadding()
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            SearchToolbar(viewModel, uiState)
            // Items are given no keys, so rows are identified by their position in the list.
            LazyColumn {
                items(uiState.listItems) { item ->
                    when (item) {
                        // Shares Title with ChooseAnotherHeaderItem. When isPreselected is true,
                        // only the section title is shown.
                        ServicePointViewState.ListItem.HeaderItem -> Title(
                            isPreselected,
                            R.string.flexChange_pickupFrom_label,
                            R.string.flex_optional_service_point_choose_service_point_pick_up_from_desc
                        )

                        ServicePointViewState.ListItem.PreselectedHeaderItem -> PreselectedServicePointTitle()

                        ServicePointViewState.ListItem.ChooseAnotherHeaderItem -> Title(
                            isPreselected,
                            R.string.flexChange_chooseAnotherServicePoint_label,
                            R.string.flexChange_chooseAnotherServicePoint_text
                        )

                        is ServicePointViewState.ListItem.ServicePointItem -> {
                            // Mirrors the marker-confirmation path on the map, but selects by list
                            // item instead of by id.
                            ServicePointItem(item) {
                                scope.launch {
                                    viewModel.setNavigationState(ServicePointViewState.Mode.Navigation)
                                    viewModel.selectServicePointItem(item)
                                    onServicePointSelected(ServicePointSelectionSource.MapConfirmation)
                                }
                            }
                            // Each service point row is followed by its own divider.
                            ListDivider(56.dp, 16.dp)
                        }

                        // Requests the next page from the view model. The new items reach the list
                        // through uiState.
                        ServicePointViewState.ListItem.FooterItem -> SecondaryButton(
                            modifier = Modifier
                                .padding(start = 16.dp, end = 16.dp, bottom = 48.dp)
                                .fillMaxWidth(),
                            text = stringResource(id = R.string.general_showMore_action),
                            onClick = { viewModel.loadMore() }
                        )

                        is ServicePointViewState.ListItem.NoServicePointsInAreaItem -> NoServicePointsInThisArea()
                        is ServicePointViewState.ListItem.InitialSearchItem -> InitialSearchSection()
                        is ServicePointViewState.ListItem.EmptyItem -> EmptySearchResults()
                        else -> Unit
                    }
                }
            }
        }
    }
}

/**
 * Shows a section title, and shows the styled subtitle only when isPreselected is false.
 */
@Composable
private fun Title(
    isPreselected: Boolean,
    @StringRes titleRes: Int,
    @StringRes subtitleRes: Int,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        SectionTitle(stringResource(id = titleRes))
        if (!isPreselected) {
            // rememberStyledText receives both the secondary and the primary text colours, and the
            // surrounding Text colour is the secondary one.
            Text(
                text = rememberStyledText(
                    stringResource(id = subtitleRes),
                    LocalAppColors.current.textSecondary,
                    LocalAppColors.current.textPrimary
                ),
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                color = LocalAppColors.current.textSecondary,
                style = fontScaleLimited(AppTypography.caption),
            )
        }
    }
}
