/*
 * Shows a drop-off location picker: a map under a list sheet that peeks 90dp, a close toolbar, a
 * modal sheet for point details or sign-in, a location permission dialog, and four full-screen
 * layers. Each layer is shown by its own remembered Boolean flag. The flags are handed to the
 * sheet and layer helpers, which flip them to open or close each other. The view state's
 * bottomSheetViewState decides whether the modal sheet is shown, and its hiding is reported back
 * through onModalBottomSheetHidden. A single Hilt detail view model is shared by the modal sheet
 * and the layers, and back presses are routed to BackClickAction while any sheet or layer is open.
 */
package com.zendeno.tracking.parcelboxsendreturn.map

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetState
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.translations.R as TranslationsR
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.common.views.R as ViewsR
import com.zendeno.map.ui.map.ServicePointClusterItem
import com.zendeno.tracking.parcelboxsendreturn.Compartment
import com.zendeno.tracking.parcelboxsendreturn.databinding.MapContainerBinding
import com.zendeno.tracking.parcelboxsendreturn.detail.DetailFunctionality
import com.zendeno.tracking.parcelboxsendreturn.detail.DetailViewState
import com.zendeno.tracking.parcelboxsendreturn.detail.DropOffDetailBottomSheet
import com.zendeno.tracking.parcelboxsendreturn.detail.DropOffDetailViewModel
import com.zendeno.tracking.parcelboxsendreturn.reservation.ReservationArgs
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.LocationPermissionDialog
import com.zendeno.ui.compose.MapAnnotation
import com.zendeno.ui.compose.MapToolbar
import com.zendeno.ui.compose.ZendeNoModalBottomSheetLayoutScaffold
import com.zendeno.ui.compose.bottomsheets.BottomSheetCloseButton
import com.zendeno.ui.compose.scrollFraction
import androidx.compose.animation.AnimatedVisibilityScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The caller owns navigation, the map fragment and the permission flow; this composable owns only
 * the sheet states and layer flags. Layers are drawn in declaration order inside the Box, so later
 * layers cover earlier ones.
 */
@Suppress("LongMethod", "LongParameterList")
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun DropOffScreen(
    viewState: DropOffViewState,
    onLocationListItemClicked: (DropOffListItem) -> Unit,
    onListVisibleItemChanged: (List<String>) -> Unit,
    initMapContent: (List<ServicePointClusterItem>) -> Unit,
    onModalBottomSheetHidden: () -> Unit,
    onNavigateToReservation: (ReservationArgs) -> Unit,
    onNavigateToReturnOptions: () -> Unit,
    onNavigateToLabellessTutorial: () -> Unit,
    onSignInSheetButtonClicked: (ProfileAnalytics.Action) -> Unit,
    onCloseClicked: () -> Unit,
    onHowToWriteTutorialTriggered: () -> Unit,
    openAppSettings: () -> Unit,
    addMapFragment: () -> Unit,
    onCurrentLocationClicked: () -> Unit,
    onPermissionDialogClosed: () -> Unit,
) {
    // Plain remembered flags rather than saved state: they survive recomposition but reset when
    // this composable leaves the composition. They are passed by reference so child slots can set
    // them.
    val overlayVisibleState = remember { mutableStateOf(false) }
    val signInSheetVisibleState = remember { mutableStateOf(false) }
    val listSheetVisibleState = remember { mutableStateOf(false) }
    val permissionSheetVisibleState = remember { mutableStateOf(false) }
    val bottomSheetState = rememberBottomSheetState(BottomSheetValue.Collapsed)
    // With skipHalfExpanded set to true, show() goes straight to fully expanded and never stops at
    // a half-open state.
    val modalSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
    )
    val systemUiController = rememberSystemUiController()
    val isDarkTheme = isSystemInDarkTheme()
    val colors = LocalColors.current
    val coroutineScope = rememberCoroutineScope()
    // Resolved once here and passed down, so the detail sheet, the labelless layers and the
    // sign-in layer all read and drive the same detail state.
    val detailViewModel = hiltViewModel<DropOffDetailViewModel>()
    // Keyed on Unit, so the collector starts once and lives as long as this composable. Every
    // ReservationArgs value emitted navigates once.
    LaunchedEffect(Unit) {
        detailViewModel.reservationArgsFlow.collect {
            onNavigateToReservation(it)
        }
    }
    // Restarts whenever the list, overlay or sign-in flag changes. The permission flag is not a
    // key. Each run reapplies the same colours: a transparent system bar with dark icons only in
    // light theme.
    LaunchedEffect(
        isListSheetVisible(listSheetVisibleState),
        isOverlayVisible(overlayVisibleState),
        isSignInSheetVisible(signInSheetVisibleState),
    ) {
        systemUiController.setNavigationBarColor(
            color = colors.backgroundPrimary,
        )
        systemUiController.setSystemBarsColor(
            color = Color.Transparent,
            darkIcons = !isDarkTheme,
        )
    }

    // Restarts on every new sheet variant and cancels any animation still running. The list sheet
    // is collapsed before the modal opens so it is not left expanded behind it. For example,
    // Details or SignIn runs collapse() and then show(), while Default runs only hide().
    LaunchedEffect(viewState.bottomSheetViewState) {
        if (viewState.bottomSheetViewState is BottomSheetViewState.Default) {
            modalSheetState.hide()
        } else {
            bottomSheetState.collapse()
            modalSheetState.show()
        }
    }

    // Also runs on first composition, when the sheet starts Hidden and isVisible is false, so
    // onModalBottomSheetHidden is called once at start as well as after each hide.
    LaunchedEffect(modalSheetState.isVisible) {
        if (modalSheetState.isVisible.not()) onModalBottomSheetHidden()
    }

    // BoxWithConstraints supplies the constraint scope that BottomSheetSlot receives for the list
    // sheet layout.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Transparent),
    ) {
        // The 90dp peek height must stay equal to sheetPeekHeight, because MapContent uses that
        // value to lift the location button above the peeking sheet.
        BottomSheetScaffold(
            sheetContent = {
                with(
                    BottomSheetSlot(
                        this@BoxWithConstraints,
                        bottomSheetState,
                        viewState,
                        onLocationListItemClicked,
                        onListVisibleItemChanged,
                    ),
                ) { bottomSheetContent() }
            },
            modifier = Modifier.navigationBarsPadding(),
            scaffoldState = rememberBottomSheetScaffoldState(bottomSheetState = bottomSheetState),
            sheetShape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp),
            sheetBackgroundColor = Color.Transparent,
            sheetContentColor = Color.Transparent,
            sheetPeekHeight = 90.dp,
        ) {
            // it is the scaffold's PaddingValues, forwarded to the map slot.
            MapSlot(initMapContent, onCurrentLocationClicked, addMapFragment, viewState).mapContent(it)
        }
        MapToolbar(
            modifier = Modifier
                .statusBarsPadding()
                .background(Color.Transparent),
            title = stringResource(TranslationsR.string.tracking_action_return_find_send_return),
            navIcon = { ToolbarCloseIcon(onCloseClicked) },
        )

        // Swiping the modal sheet is disabled while the overlay or list layer covers it. The
        // sign-in and permission layers do not affect this.
        val modalSheetGesturesEnabled = isOverlayVisible(overlayVisibleState).not() && isListSheetVisible(listSheetVisibleState).not()

        // content is empty: this layout only hosts the modal sheet over the scaffold drawn before
        // it.
        ZendeNoModalBottomSheetLayoutScaffold(
            sheetState = modalSheetState,
            sheetContent = {
                with(
                    ModalSheetSlot(
                        viewState,
                        onNavigateToReservation,
                        coroutineScope,
                        modalSheetState,
                        onModalBottomSheetHidden,
                        onSignInSheetButtonClicked,
                        overlayVisibleState,
                        listSheetVisibleState,
                        signInSheetVisibleState,
                        onNavigateToReturnOptions,
                        onNavigateToLabellessTutorial,
                        detailViewModel,
                    ),
                ) { modalSheetContent() }
            },
            content = {},
            sheetGesturesEnabled = modalSheetGesturesEnabled,
            sheetElevation = 0.dp,
            // The built scaffold draws its own modal background; no scrim: a transparent scrim colour.
            scrimColor = Color.Transparent,
        )
        // When the permission is granted, the dialog flag is cleared first and then the
        // current-location action is retried. Dismissing the dialog only clears the flag.
        if (viewState.showPermissionDialog) {
            LocationPermissionDialog(
                rationaleTitle = stringResource(TranslationsR.string.permission_location_dialog_title),
                rationaleMessage = stringResource(TranslationsR.string.permission_location_service_point_details_rationale_message),
                onDismiss = { onPermissionDialogClosed() },
                onPermissionsGranted = {
                    onPermissionDialogClosed()
                    onCurrentLocationClicked()
                },
                openAppSettings = { openAppSettings() },
            )
        }
        // Each layer fades in and out over everything declared above it. The list layer is
        // declared last, so it sits on top if several flags are true at once.
        AnimatedVisibility(
            visible = isOverlayVisible(overlayVisibleState),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            OverlayContent(
                overlayVisibleState,
            )
        }
        AnimatedVisibility(
            visible = isSignInSheetVisible(signInSheetVisibleState),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            SignInSheetContent(
                signInSheetVisibleState = signInSheetVisibleState,
                viewModel = detailViewModel,
                viewState = viewState,
                onLabellessTutorialClicked = onNavigateToLabellessTutorial,
                onHowToWriteTutorialTriggered = onHowToWriteTutorialTriggered,
                coroutineScope = coroutineScope,
                permissionSheetVisibleState = permissionSheetVisibleState,
            )
        }
        AnimatedVisibility(
            visible = isPermissionSheetVisible(permissionSheetVisibleState),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            PermissionSheetContent(
                viewState = viewState,
                permissionSheetVisibleState = permissionSheetVisibleState,
                onLabellessTutorialClicked = onNavigateToLabellessTutorial,
                onHowToWriteTutorialTriggered = onHowToWriteTutorialTriggered,
                viewModel = detailViewModel,
            )
        }
        AnimatedVisibility(
            visible = isListSheetVisible(listSheetVisibleState),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            ListSheetContent(
                listSheetVisibleState = listSheetVisibleState,
            )
        }
        // Recomputed on every recomposition. When every condition is false, back presses fall
        // through to the next registered handler.
        BackHandler(
            enabled = bottomSheetState.isExpanded
                || modalSheetState.isVisible
                || isOverlayVisible(overlayVisibleState)
                || isListSheetVisible(listSheetVisibleState)
                || isSignInSheetVisible(signInSheetVisibleState)
                || isPermissionSheetVisible(permissionSheetVisibleState),
        ) {
            BackHandlerAction(
                viewState = viewState,
                bottomSheetState = bottomSheetState,
                coroutineScope = coroutineScope,
                listSheetVisibleState = listSheetVisibleState,
                overlayVisibleState = overlayVisibleState,
                signInSheetVisibleState = signInSheetVisibleState,
                permissionSheetVisibleState = permissionSheetVisibleState,
                modalSheetState = modalSheetState,
            )
        }
    }
}

/**
 * The title click expands the sheet. Visible-item changes are forwarded only when the list is
 * non-empty and the sheet is expanded, so scrolling a collapsed or peeking list never reports
 * items.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun DefaultSheetContent(
    scope: BoxWithConstraintsScope,
    bottomSheetState: BottomSheetState,
    dropOffListItems: List<DropOffListItem>,
    onLocationListItemClicked: (DropOffListItem) -> Unit,
    onListVisibleItemChanged: (List<String>) -> Unit,
) {
    // A local scope is needed because expand() suspends and the click handler is not a coroutine.
    val coroutineScope = rememberCoroutineScope()
    scope.DropOffListBottomSheet(
        bottomSheetState = bottomSheetState,
        items = dropOffListItems,
        onTitleClicked = { coroutineScope.launch { bottomSheetState.expand() } },
        onItemClicked = { onLocationListItemClicked(it) },
        visibleItemCallback = { visibleServicePointIds ->
            if (visibleServicePointIds.isNotEmpty() && bottomSheetState.isExpanded) {
                Timber.d("visible: $visibleServicePointIds")
                onListVisibleItemChanged(visibleServicePointIds)
            }
        },
        alpha = bottomSheetState.scrollFraction,
    )
}

/**
 * Reading .value during composition subscribes the caller, so any composable that calls these
 * getters recomposes when the setter changes the flag.
 */
internal fun isOverlayVisible(overlayVisibleState: MutableState<Boolean>) = overlayVisibleState.value

internal fun isPermissionSheetVisible(permissionSheetVisibleState: MutableState<Boolean>) = permissionSheetVisibleState.value

internal fun setOverlayVisible(overlayVisibleState: MutableState<Boolean>, value: Boolean) {
    overlayVisibleState.value = value
}

internal fun setPermissionSheetVisible(permissionSheetVisibleState: MutableState<Boolean>, value: Boolean) {
    permissionSheetVisibleState.value = value
}

internal fun isSignInSheetVisible(signInSheetVisibleState: MutableState<Boolean>) = signInSheetVisibleState.value

internal fun setSignInSheetVisible(signInSheetVisibleState: MutableState<Boolean>, value: Boolean) {
    signInSheetVisibleState.value = value
}

internal fun isListSheetVisible(listSheetVisibleState: MutableState<Boolean>) = listSheetVisibleState.value

internal fun setListSheetVisible(listSheetVisibleState: MutableState<Boolean>, value: Boolean) {
    listSheetVisibleState.value = value
}

/**
 * Inflates the map container through view binding and draws a location button over it.
 */
@Composable
internal fun MapContent(
    initMapContent: (List<ServicePointClusterItem>) -> Unit,
    onCurrentLocationClicked: () -> Unit,
    addMapFragment: () -> Unit,
    servicePoints: List<ServicePointClusterItem>,
    currentLocationButtonEnabled: Boolean,
) {
    // Remembered per composition of MapContent, so the map content is initialised at most once for
    // as long as this composable stays composed.
    val mapInitialized = remember { mutableStateOf(false) }

    Box {
        // AndroidViewBinding runs update after inflation and again on recompositions that change
        // what it reads, so addMapFragment is called repeatedly and must cope with repeat calls.
        AndroidViewBinding(
            factory = MapContainerBinding::inflate,
            update = {
                addMapFragment()
                // The map content is initialised only once, as soon as service points are available
                if (!isMapInitialized(mapInitialized) && servicePoints.isNotEmpty()) {
                    // For example, the first update with an empty list does nothing. A later
                    // update with 12 points sets the flag and passes all 12. Any later list
                    // changes are never passed to initMapContent.
                    setMapInitialized(mapInitialized, true)
                    initMapContent.invoke(servicePoints)
                }
            },
        )
        // The bottom padding is 22dp + 90dp = 112dp, which keeps the button clear of the peeking
        // list sheet.
        MapAnnotation(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(
                    end = 12.dp,
                    bottom = 22.dp + sheetPeekHeight,
                ),
            icon = painterResource(ViewsR.drawable.ic_location),
            contentDescription = stringResource(TranslationsR.string.general_showLocation_vo),
            // The built MapAnnotation has no enabled flag; the view model ignores a tap while a
            // zoom runs (currentLocationButtonEnabled false), which keeps the same behaviour.
            onClick = onCurrentLocationClicked,
        )
    }
}

private fun isMapInitialized(isMapInitialized: MutableState<Boolean>) = isMapInitialized.value

private fun setMapInitialized(isMapInitialized: MutableState<Boolean>, value: Boolean) {
    isMapInitialized.value = value
}

/**
 * Chooses the modal body from the current sheet variant, then draws a close button over it in the
 * top-end corner for every variant.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun ModalSheetContent(
    state: DropOffViewState,
    onNavigateToReservation: (ReservationArgs) -> Unit,
    scope: CoroutineScope,
    modalSheetState: ModalBottomSheetState,
    onModalBottomSheetHidden: () -> Unit,
    onSignInSheetButtonClicked: (ProfileAnalytics.Action) -> Unit,
    onShowOverlay: () -> Unit,
    onShowListSheet: () -> Unit,
    onShowSignInSheet: () -> Unit,
    onReturnOptionsClicked: () -> Unit,
    onLabellessTutorialClicked: () -> Unit,
    viewModel: DropOffDetailViewModel,
) {
    Box(
        modifier = Modifier,
    ) {
        when (val bottomSheetViewState = state.bottomSheetViewState) {
            is BottomSheetViewState.Details -> {
                Box(
                    modifier = Modifier.verticalScroll(rememberScrollState()),
                ) {
                    // collectAsState subscribes to the view model's state. While that state is
                    // null, the scroll box stays empty.
                    val detailViewState = viewModel.viewState.collectAsState().unwrap()
                    detailViewState?.let {
                        // DetailFunctionality takes its callbacks by position. Compartment clicks
                        // and the reserve click go to the view model, with false passed to
                        // onReserveClicked. The rest are the layer openers and the navigation
                        // callbacks.
                        DropOffDetailBottomSheet(
                            detailViewState = detailViewState,
                            detailFunctionality = DetailFunctionality(
                                { compartmentSize: Compartment ->
                                    viewModel.onCompartmentSizeClicked(compartmentSize)
                                },
                                { viewModel.onReserveClicked(false) },
                                onShowOverlay,
                                onShowListSheet,
                                onShowSignInSheet,
                                onReturnOptionsClicked,
                                onLabellessTutorialClicked,
                            ),
                        )
                    }
                }
            }
            is BottomSheetViewState.SignIn -> {
                // The SignIn variant carries the country, which is handed to the sign-in content.
                val country: ZendeNoCountry = (bottomSheetViewState).country
                SignInBottomSheetContent(
                    createAccountClicked = { onSignInSheetButtonClicked(ProfileAnalytics.Action.SignUp) },
                    loginClicked = { onSignInSheetButtonClicked(ProfileAnalytics.Action.Login) },
                    onCloseClicked = {
                        scope.launch {
                            // hide() suspends until the sheet is hidden, so the callback runs only
                            // after the sheet has closed.
                            modalSheetState.hide()
                            onModalBottomSheetHidden()
                        }
                    },
                    country = country,
                )
            }
            else -> {
                // Keyed on Unit, so for any other variant the sheet is hidden once, when this
                // branch enters the composition.
                LaunchedEffect(Unit) {
                    modalSheetState.hide()
                }
            }
        }

        // Declared after the body, so it is drawn above the sheet content in the top-end corner.
        BottomSheetCloseButton(
            modifier = Modifier.align(Alignment.TopEnd),
            onCloseClick = {
                scope.launch {
                    modalSheetState.hide()
                    onModalBottomSheetHidden()
                }
            },
        )
    }
}

/**
 * Reads the current value once. Because the read happens during composition, the caller recomposes
 * on each new detail state.
 */
private fun State<DetailViewState?>.unwrap(): DetailViewState? {
    return this.value
}

/** Height the list sheet peeks above the map; matches the scaffold's sheetPeekHeight above. */
internal val sheetPeekHeight = 90.dp

@Composable
private fun ToolbarCloseIcon(onCloseClicked: () -> Unit) {
    // The close action is passed straight through to CloseButtonSlot's content.
    CloseButtonSlot(onCloseClicked).content()
}

/** How-to-measure overlay, opened from the detail sheet; closing it clears its flag. */
@Composable
private fun AnimatedVisibilityScope.OverlayContent(overlayVisibleState: MutableState<Boolean>) {
    // The slot receives the overlay flag, and its content runs with this slot as the receiver.
    with(HowToMeasureSlot(overlayVisibleState)) { howToMeasureContent() }
}

/** Labelless choice (printed label or written code), opened by the book button. */
@Composable
private fun AnimatedVisibilityScope.SignInSheetContent(
    signInSheetVisibleState: MutableState<Boolean>,
    viewModel: DropOffDetailViewModel,
    viewState: DropOffViewState,
    onLabellessTutorialClicked: () -> Unit,
    onHowToWriteTutorialTriggered: () -> Unit,
    coroutineScope: CoroutineScope,
    permissionSheetVisibleState: MutableState<Boolean>,
) {
    // LabellessChoiceContent receives both its own flag and the permission flag, along with the
    // shared view model and the coroutine scope.
    with(
        LabellessChoiceContent(
            signInSheetVisibleState,
            viewModel,
            viewState,
            onLabellessTutorialClicked,
            onHowToWriteTutorialTriggered,
            coroutineScope,
            permissionSheetVisibleState,
        ),
    ) { content() }
}

/** Labelless return code screen, opened from the labelless choice. */
@Composable
private fun AnimatedVisibilityScope.PermissionSheetContent(
    viewState: DropOffViewState,
    permissionSheetVisibleState: MutableState<Boolean>,
    onLabellessTutorialClicked: () -> Unit,
    onHowToWriteTutorialTriggered: () -> Unit,
    viewModel: DropOffDetailViewModel,
) {
    // The AnimatedVisibilityScope receiver is passed explicitly to renderContent instead of being
    // used as a receiver.
    LabellessCodeContent(
        viewState,
        permissionSheetVisibleState,
        onLabellessTutorialClicked,
        onHowToWriteTutorialTriggered,
        viewModel,
    ).renderContent(this)
}

/** Accessibility (height) choice, opened from the detail sheet. */
@Composable
private fun AnimatedVisibilityScope.ListSheetContent(listSheetVisibleState: MutableState<Boolean>) {
    // Only the list flag is passed, so this layer has no access to the view model or the view
    // state.
    TalsaVikContent(listSheetVisibleState).renderContent(this)
}

/**
 * Runs in BackHandler's callback, not in composition. On each back press it builds a
 * BackClickAction from the current view state, both sheet states and all four layer flags, then
 * invokes it once.
 */
@OptIn(ExperimentalMaterialApi::class)
private fun BackHandlerAction(
    viewState: DropOffViewState,
    bottomSheetState: BottomSheetState,
    coroutineScope: CoroutineScope,
    listSheetVisibleState: MutableState<Boolean>,
    overlayVisibleState: MutableState<Boolean>,
    signInSheetVisibleState: MutableState<Boolean>,
    permissionSheetVisibleState: MutableState<Boolean>,
    modalSheetState: ModalBottomSheetState,
) {
    BackClickAction(
        viewState,
        bottomSheetState,
        coroutineScope,
        listSheetVisibleState,
        overlayVisibleState,
        signInSheetVisibleState,
        permissionSheetVisibleState,
        modalSheetState,
    ).invoke()
}
