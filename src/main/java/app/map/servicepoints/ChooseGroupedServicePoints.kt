/*
 * Shows a map with a bottom-sheet list where the user picks a service point. The view model's
 * uiState drives everything. toolbarState (Navigation or Search) expands or collapses the sheet
 * and plays a circular reveal of the search bar. listItems become headings, rows and empty-state
 * blocks. mapItems and centerAt feed the map. Query text goes to the view model through
 * setSearchText. Picking a service point, from a map marker or a list row, resets the mode to
 * Navigation, records the choice and then requests FlexRoute.MapConfirmation from the caller.
 */
package app.map.servicepoints

import android.Manifest
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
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
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.clipPath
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
import com.zendeno.common.views.DrawableIds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.hypot
import app.map.servicepoints.ChooseGroupedServicePointsViewState.SelectionState
import app.map.servicepoints.ChooseGroupedServicePointsViewState.SelectionState.ServicePointItem
import app.map.servicepoints.ChooseGroupedServicePointsViewState.ToolbarState
import app.resources2.StringIds
import app.drawables.MapDrawableIds
import app.ui.compose.AdditionalService
import app.ui.compose.AnnounceForAccessibility
import app.ui.compose.AppTypography
import app.ui.compose.ListDivider
import app.ui.compose.ListItemIcon
import app.ui.compose.ListItemTrailing
import app.ui.compose.LocalAppColors
import app.ui.compose.SearchButton
import app.ui.compose.SecondaryButton
import app.ui.compose.TextBlocks
import app.ui.compose.ToolbarButtons
import app.ui.compose.Toolbars
import app.ui.compose.highlightedAnnotatedString
import app.ui.compose.withFontScale
import app.flex.FlexRoute
import app.flex.iconBackground
import app.location.ServicePointIcons
import app.directions2.format
import app.directions2.isZero
import app.userlocation.rememberLocationFlow
import app.userlocation.toLatLng

/**
 * Composes the map scaffold with the list sheet and the toolbar on top. The sheet only opens and
 * closes through the effect keyed on toolbarState, so callers switch the sheet by calling
 * viewModel.setMode rather than touching the sheet state.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalPermissionsApi::class)
@Composable
fun ChooseGroupedServicePointsScreen(
    viewModel: ServicePointSearchViewModel = hiltViewModel(),
    onServicePointSelected: (FlexRoute) -> Unit,
    onNavigationIconClicked: () -> Unit,
    isCompact: Boolean
) {
    val coroutineScope = rememberCoroutineScope()
    // The sheet starts collapsed and stays that way until toolbarState becomes Search.
    val bottomSheetState = rememberBottomSheetState(initialValue = BottomSheetValue.Collapsed)
    val uiState by viewModel.uiState.collectAsState()
    // Holds the position passed to the map as userLatLng. It is null until a location arrives.
    var selectedLatLng by remember { mutableStateOf<LatLng?>(null) }
    val currentLocation by rememberLocationFlow().collectAsState(initial = null)
    val locationPermissionsState = rememberMultiplePermissionsState(
        listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    )

    // This re-runs on every new location but writes only while selectedLatLng is still null. After
    // the first non-null fix, later location updates no longer move userLatLng.
    LaunchedEffect(currentLocation) {
        if (currentLocation != null && selectedLatLng == null) {
            selectedLatLng = currentLocation?.toLatLng()
        }
    }

    // expand and collapse suspend while the sheet animates. If toolbarState changes mid-animation,
    // this effect is cancelled and restarted with the new target.
    LaunchedEffect(uiState.toolbarState) {
        if (uiState.toolbarState == ToolbarState.Search) {
            bottomSheetState.expand()
        } else {
            bottomSheetState.collapse()
        }
    }

    // In search mode, back only returns to Navigation, which collapses the sheet and clears the
    // query through the effects keyed on toolbarState. Otherwise back leaves the screen through
    // onNavigationIconClicked.
    BackHandler {
        if (uiState.toolbarState == ToolbarState.Search) {
            viewModel.setMode(ToolbarState.Navigation)
        } else {
            onNavigationIconClicked()
        }
    }

    // While searching, the map centers on the first service point of the results
    var selectedLocation = uiState.centerAt
    // If the results contain no ServicePointItem, or the mode is Navigation, centerAt from the
    // view state is used unchanged.
    if (uiState.toolbarState == ToolbarState.Search) {
        uiState.listItems.firstOrNull { it is ServicePointItem }?.let {
            selectedLocation = (it as ServicePointItem).location
        }
    }

    // Children are stacked in order, so the toolbar declared after the scaffold is drawn above the
    // map and sheet.
    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // Wraps the same bottomSheetState that the toolbarState effect expands and collapses, so
        // both act on one sheet.
        val scaffoldState = rememberBottomSheetScaffoldState(bottomSheetState = bottomSheetState)
        ServicePointsMapScaffold(
            scaffoldState = scaffoldState,
            toolbarState = uiState.toolbarState,
            sheetContent = {
                showServicePointsList(
                    viewModel = viewModel,
                    viewState = uiState,
                    isCompact = isCompact,
                    coroutineScope = coroutineScope,
                    onServicePointSelected = onServicePointSelected
                )
            },
            centerAt = selectedLocation,
            mapItems = uiState.mapItems,
            hasLocationPermission = locationPermissionsState.allPermissionsGranted,
            userLatLng = selectedLatLng,
            onBoundsChanged = { viewModel.setMapBounds(it) },
            showLoading = uiState.showLoading,
            onServicePointClicked = { servicePointId ->
                coroutineScope.launch {
                    // The mode is set back to Navigation before the tapped id is recorded and the
                    // confirmation route is requested. This matches the order used for list rows.
                    viewModel.setMode(ToolbarState.Navigation)
                    viewModel.selectServicePoint(servicePointId)
                    onServicePointSelected(FlexRoute.MapConfirmation)
                }
            }
        )
        // statusBarsPadding keeps the toolbar below the system status bar, because the Box fills
        // the whole screen.
        Toolbars.Toolbar(
            modifier = Modifier.statusBarsPadding(),
            title = stringResource(StringIds.flexChange_chooseServicePoint_label),
            navigationIcon = {
                if (isCompact) {
                    // Compact layouts show a back button and others show a navigation button. Both
                    // call the same onNavigationIconClicked callback.
                    ToolbarButtons.BackButton(onClick = onNavigationIconClicked)
                } else {
                    ToolbarButtons.NavigationButton(onClick = onNavigationIconClicked)
                }
            }
        )
    }
}

/**
 * Marked as a heading in semantics, so accessibility services can jump to this label.
 */
@Composable
private fun showPreselectedServicePointTitle() {
    val headline = StringIds.flex_optional_service_point_choose_service_point_pre_selected_service_point
    Text(
        text = stringResource(id = headline),
        modifier = Modifier
            .fillMaxWidth()
            .semantics { heading() }
            .padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 4.dp),
        color = LocalAppColors.current.text,
        style = AppTypography.bodyLarge.withFontScale(),
    )
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun showSearchToolbar(
    viewmodel: ServicePointSearchViewModel,
    viewState: ChooseGroupedServicePointsViewState
) {
    // Focus handle for the search field. The SearchButton click uses it to move focus into the
    // field before showing the keyboard.
    val eventDetails = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val isImeVisible = WindowInsets.isImeVisible
    val keyboardController = LocalSoftwareKeyboardController.current

    // When the soft keyboard disappears, focus is cleared. That sets isFocused to false, which
    // hides the clear button.
    LaunchedEffect(isImeVisible) {
        if (!isImeVisible) {
            focusManager.clearFocus()
        }
    }

    var searchText by remember { mutableStateOf("") }
    var isFocused by remember { mutableStateOf(false) }
    var revealProgress by remember { mutableFloatStateOf(0f) }
    // alpha is only an animation driver. Its per-frame value is copied into revealProgress, which
    // the reveal modifier reads.
    val alpha = remember { Animatable(0f) }

    // Runs on first composition and on every mode change. It empties the query locally and in the
    // view model, so a query never carries over between modes, then animates alpha to 1 for Search
    // or 0 for Navigation with the default tween.
    LaunchedEffect(viewState.toolbarState) {
        searchText = ""
        viewmodel.setSearchText(searchText)
        alpha.animateTo(
            targetValue = when (viewState.toolbarState) {
                ToolbarState.Navigation -> 0f
                ToolbarState.Search -> 1f
            },
            animationSpec = tween()
        ) {
            // Called on each animation frame. Writing revealProgress here recomposes the overlay
            // with the new clip radius.
            revealProgress = value
        }
    }

    // The SearchButton sits underneath. The search bar box is drawn over it, clipped to a circle
    // that grows with revealProgress, so at progress 0 only the button is visible.
    Box {
        val placeholder = StringIds.flexChange_searchForServicePointsPlaceholder_action
        SearchButton(
            backgroundColor = LocalAppColors.current.searchBackground,
            text = stringResource(placeholder),
            onClick = {
                viewmodel.setMode(ToolbarState.Search)
                eventDetails.requestFocus()
                keyboardController?.show()
            }
        )
        // The same pixel value serves as both x and y, so the reveal circle grows from a point
        // 28dp right of and 28dp below the overlay's top-left corner.
        val revealCenter = with(LocalDensity.current) { 28.dp.toPx() }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .animatedButtonLayout(revealProgress, revealCenter, revealCenter)
                .background(LocalAppColors.current.background)
                .statusBarsPadding()
        ) {
            val dividerColor = LocalAppColors.current.divider
            // Converts 1dp to pixels for the stroke. The line is drawn along the row's bottom
            // edge, from x 0 to full width at y equal to the height.
            val dividerWidth = with(LocalDensity.current) { 1.dp.toPx() }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .drawBehind {
                        drawLine(
                            color = dividerColor,
                            start = Offset(0f, size.height),
                            end = Offset(size.width, size.height),
                            strokeWidth = dividerWidth
                        )
                    }
                    .heightIn(min = 44.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                ToolbarButtons.BackButton(
                    tint = LocalAppColors.current.text,
                    onClick = {
                        viewmodel.setMode(ToolbarState.Navigation)
                        keyboardController?.hide()
                    }
                )
                // weight(1f) gives the field all the width left between the back button and the
                // optional clear button. The placeholder Text below is stacked over the field only
                // while the query is empty.
                Box(modifier = Modifier.weight(1f)) {
                    // Each edit is mirrored into local searchText and the view model. Any IME
                    // action, including Search, only hides the keyboard, which in turn clears
                    // focus through the isImeVisible effect.
                    BasicTextField(
                        value = searchText,
                        onValueChange = {
                            searchText = it
                            viewmodel.setSearchText(it)
                        },
                        modifier = Modifier
                            .focusRequester(eventDetails)
                            .onFocusChanged { focusState ->
                                isFocused = focusState.isFocused
                            },
                        textStyle = AppTypography.body.copy(color = LocalAppColors.current.text),
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                        keyboardActions = KeyboardActions(onAny = { keyboardController?.hide() }),
                        singleLine = true,
                        maxLines = 1,
                        cursorBrush = SolidColor(LocalAppColors.current.cursor)
                    )
                    if (searchText.isEmpty()) {
                        Text(
                            text = stringResource(placeholder),
                            color = LocalAppColors.current.textPlaceholder,
                            style = AppTypography.body.withFontScale()
                        )
                    }
                }
                // The clear button needs both focus and text. Clearing empties the query locally
                // and in the view model but leaves focus in the field.
                if (isFocused && searchText.isNotEmpty()) {
                    ToolbarButtons.IconButton(
                        painter = painterResource(DrawableIds.ic_cross_small),
                        onClick = {
                            searchText = ""
                            viewmodel.setSearchText("")
                        }
                    )
                }
            }
        }
    }
}


/**
 * Builds one list row. The icon and its background come from the item type. A null
 * servicePointName falls back to a fixed string resource.
 */
@Composable
private fun showServicePointItem(
    servicePointItem: ServicePointItem,
    onClick: () -> Unit
) {
    val resId = ServicePointIcons.getIconForType(servicePointItem.type)
    val iconColor = iconBackground(servicePointItem.type)
    val icon = ListItemIcon.Resource(resId, Color.White, iconColor)
    // With no price there is no trailing element. A zero price is drawn in textSuccess and any
    // other price in textPrice; a zero amount gets the success colour and a non-zero one the price
    // colour, each as formatted by format().
    val cost = servicePointItem.price?.let {
        ListItemTrailing.Price(
            it.format(),
            if (it.isZero()) {
                LocalAppColors.current.textSuccess
            } else {
                LocalAppColors.current.textPrice
            }
        )
    }
    AdditionalService(
        icon = icon,
        price = cost,
        title = servicePointItem.servicePointName ?: stringResource(StringIds.zendeno),
        subtitle = servicePointItem.streetAddress,
        details = servicePointItem.details,
        onClick = onClick
    )
}

/**
 * Renders the sheet: the search toolbar, then one lazy list built from listItems, where each
 * entry's type picks what is drawn.
 */
@Composable
private fun showServicePointsList(
    viewModel: ServicePointSearchViewModel,
    viewState: ChooseGroupedServicePointsViewState,
    isCompact: Boolean,
    coroutineScope: CoroutineScope,
    onServicePointSelected: (FlexRoute) -> Unit
) {
    val context = LocalContext.current
    // Converts the display height from pixels to dp. The sheet's maximum height is that height
    // minus the status bar and 56dp. For example, an 800dp display with a 24dp status bar gives a
    // 720dp cap.
    val screenHeight = with(LocalDensity.current) {
        context.resources.displayMetrics.heightPixels.toDp()
    }
    val statusBarHeight = with(LocalDensity.current) {
        WindowInsets.statusBars.getTop(this).toDp()
    }
    val toolbarHeight = statusBarHeight + 56.dp
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalAppColors.current.background)
            .heightIn(max = screenHeight - toolbarHeight)
            .navigationBarsPadding()
    ) {
        // The search toolbar sits outside the LazyColumn, so it stays fixed while the results
        // scroll.
        Column(modifier = Modifier.fillMaxSize()) {
            showSearchToolbar(viewModel, viewState)
            LazyColumn {
                // The four title and button entries are matched as objects and the rest by type.
                // Any entry with no branch falls into else and draws nothing.
                items(viewState.listItems) { item ->
                    when (item) {
                        SelectionState.PickupFromTitle -> {
                            showTitle(
                                isCompact,
                                StringIds.flexChange_pickupFrom_label,
                                StringIds.flex_optional_service_point_choose_service_point_pick_up_from_desc
                            )
                        }
                        SelectionState.PreselectedTitle -> {
                            showPreselectedServicePointTitle()
                        }
                        SelectionState.ChooseAnotherTitle -> {
                            showTitle(
                                isCompact,
                                StringIds.flexChange_chooseAnotherServicePoint_label,
                                StringIds.flexChange_chooseAnotherServicePoint_text
                            )
                        }
                        is ServicePointItem -> {
                            showServicePointItem(
                                servicePointItem = item,
                                onClick = {
                                    coroutineScope.launch {
                                        viewModel.setMode(ToolbarState.Navigation)
                                        viewModel.selectServicePointItem(item)
                                        onServicePointSelected(FlexRoute.MapConfirmation)
                                    }
                                },
                            )
                            // Each service point row is followed by its own divider, including the
                            // last one.
                            ListDivider(56.dp, 16.dp)
                        }
                        SelectionState.ShowMore -> {
                            // Tapping only asks the view model for more results. The new rows
                            // arrive through listItems.
                            SecondaryButton(
                                modifier = Modifier
                                    .padding(start = 16.dp, end = 16.dp, bottom = 48.dp)
                                    .fillMaxWidth(),
                                text = stringResource(StringIds.general_showMore_action),
                                onClick = { viewModel.showMore() }
                            )
                        }
                        is SelectionState.ClosedSelection -> {
                            noServicePointsInArea()
                        }
                        is SelectionState.InitialSearch -> {
                            initialSearchSection()
                        }
                        is SelectionState.EmptySelection -> {
                            emptySearchResults()
                        }
                        else -> {}
                    }
                }
            }
        }
    }
}


/**
 * Shows a small title, and the subtitle only on non-compact layouts. highlightedAnnotatedString
 * receives the secondary and primary text colours.
 */
@Composable
private fun showTitle(
    isCompact: Boolean,
    titleResId: Int,
    subtitleResId: Int
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        TextBlocks.TextBlockSmallTitleIllustration(
            title = stringResource(titleResId),
        )
        if (!isCompact) {
            Text(
                text = highlightedAnnotatedString(
                    stringResource(subtitleResId),
                    LocalAppColors.current.textSecondary,
                    LocalAppColors.current.text
                ),
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                color = LocalAppColors.current.textSecondary,
                style = AppTypography.bodySmall.withFontScale()
            )
        }
    }
}

/**
 * Reveals the content in a circle that grows from ([centerX], [centerY]) as [progress] goes from 0 to 1.
 */
fun Modifier.animatedButtonLayout(
    progress: Float,
    centerX: Float,
    centerY: Float
): Modifier = this.drawWithContent {
    // The radius scales the bounds' diagonal, which is at least the distance from any point inside
    // the bounds to any corner. So at progress 1 a centre inside the bounds covers everything. For
    // example, 360×100px gives a diagonal of about 373.6, and progress 0.5 gives a radius of about
    // 186.8.
    val radius = hypot(size.width, size.height) * progress
    // An oval added within a square Rect built from a centre and radius is a circle.
    val revealPath = Path().apply { addOval(Rect(Offset(centerX, centerY), radius)) }
    clipPath(revealPath) {
        // Content outside the circle is not drawn. Only drawing is clipped; layout size stays
        // unchanged.
        this@drawWithContent.drawContent()
    }
}

@Composable
private fun emptySearchResults() {
    val title = StringIds.flexChange_findServicePointNoResults_label
    // The no-results title is also sent to accessibility services, so the empty state is announced
    // as well as shown.
    AnnounceForAccessibility(stringResource(title))
    TextBlocks.TextBlockSmallTitleIcon(
        painter = painterResource(DrawableIds.ic_large_search_off),
        iconTint = LocalAppColors.current.textSuccess,
        title = stringResource(title),
        text = stringResource(StringIds.flexChange_findServicePointNoResults_text)
    )
}

@Composable
private fun initialSearchSection() {
    TextBlocks.TextBlockSmallTitleIcon(
        painter = painterResource(MapDrawableIds.ic_large_box_map_marker),
        iconTint = LocalAppColors.current.textSuccess,
        title = stringResource(StringIds.flexChange_findServicePoint_label),
        text = stringResource(StringIds.flexChange_findServicePoint_text)
    )
}

/**
 * Shares the find-service-point text with initialSearchSection but uses a different title and
 * wider padding.
 */
@Composable
private fun noServicePointsInArea() {
    TextBlocks.TextBlockSmallTitleIcon(
        painter = painterResource(MapDrawableIds.ic_large_box_map_marker),
        iconTint = LocalAppColors.current.textSuccess,
        title = stringResource(StringIds.flexChange_findServicePointNoResultsMap_label),
        text = stringResource(StringIds.flexChange_findServicePoint_text),
        contentPadding = PaddingValues(horizontal = 24.dp, vertical = 30.dp)
    )
}
