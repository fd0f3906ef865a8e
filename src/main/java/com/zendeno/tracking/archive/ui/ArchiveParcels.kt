/*
 * Renders the parcel archive screen in Compose, switching between a search layout and a combined
 * initial/editing layout according to the state collected from TrackingArchiveViewModel.
 * ArchiveParcels owns the remembered Animatables, the keyboard request flag and the focus flag,
 * and passes them down. InitialAndEditView drives those Animatables from effects keyed on the
 * searching and editing flags, and reports when the list fade reaches zero, which switches
 * ArchiveParcels over to SearchView. Toolbars, the search field and the list read the animated
 * values on every recomposition to slide and fade. User actions return to the view model through
 * method references, and deleting goes through a confirmation dialog first.
 */
package com.zendeno.tracking.archive.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.Animatable
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import androidx.hilt.navigation.compose.hiltViewModel
import com.zendeno.common.translations.R
import com.zendeno.tracking.archive.ArchiveEnumState
import com.zendeno.tracking.archive.ArchiveState
import com.zendeno.tracking.archive.TrackingArchiveViewModel
import com.zendeno.tracking.archive.isEditing
import com.zendeno.tracking.archive.isSearching
import com.zendeno.ui.compose.DialogButton
import app.ui.compose.InputFieldSearchButton
import com.zendeno.ui.compose.InputFieldSearchWithTextFieldValue
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.TextBlockSmallTitleIcon
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.Toolbar
import com.zendeno.ui.compose.ToolbarBackButton
import com.zendeno.ui.compose.ToolbarCloseButton
import com.zendeno.ui.compose.pluralResource
import com.zendeno.ui.compose.zendeNoAnimationEasing
import kotlinx.coroutines.delay

/**
 * Entry point of the screen; the list itself comes from the caller through listContent, which
 * receives the Modifier that positions and fades it.
 */
@OptIn(ExperimentalLayoutApi::class)
@ExperimentalAnimationApi
@Composable
fun ArchiveParcels(
    model: TrackingArchiveViewModel = hiltViewModel(),
    colors: ArchiveColors,
    onBackClick: () -> Unit,
    onLoginClicked: () -> Unit,
    listContent: @Composable (Modifier) -> Unit
) {
    // Each new state emitted by the view model recomposes the whole screen, including the choice
    // between the two layouts below.
    val viewState by model.viewStateFlow.collectAsState()

    // System back leaves the screen only in Initial mode; in any other mode it calls
    // setInitialMode, so a back press from searching or editing returns to the plain list first.
    BackHandler {
        if (viewState.mode == ArchiveEnumState.Initial) {
            onBackClick()
        } else {
            model.setInitialMode()
        }
    }

    val focusManager = LocalFocusManager.current
    // Read from window insets so that the keyboard effects below restart whenever the keyboard
    // opens or closes.
    val imeVisible = WindowInsets.isImeVisible
    val focusRequester = remember { androidx.compose.ui.focus.FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    // Set by a tap on the search field and consumed once by the keyboard effect, which resets it
    // before showing the keyboard.
    var requestKeyboard by remember { mutableStateOf(false) }
    var searchFocused by remember { mutableStateOf(false) }
    // Updated by InitialAndEditView and true only while its list fade sits at exactly 0; it holds
    // SearchView back until the fade-out has played.
    var animationFinished by remember { mutableStateOf(false) }
    // These Animatables are remembered here rather than in InitialAndEditView so they keep their
    // values while SearchView is shown; on return they start from the searching values and animate
    // back to 0 or 1.
    val offsetX = remember { Animatable(0f) }
    val offsetY = remember { Animatable(0f) }
    val animatableAlpha = remember { Animatable(1f) }
    val animatableAlphaEditing = remember { Animatable(1f) }
    val animatable = remember { Animatable(0f) }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Both conditions are needed: once isSearching turns true, InitialAndEditView stays on
        // screen to run its 300 ms fade, and only the alpha reaching 0 swaps in SearchView.
        if (viewState.isSearching && animationFinished) {
            // Keyed on requestKeyboard and imeVisible, so it runs once after SearchView first
            // appears and again on keyboard changes; the flag is cleared first so the
            // show-and-focus step happens once per tap.
            LaunchedEffect(requestKeyboard, imeVisible) {
                if (requestKeyboard) {
                    requestKeyboard = false
                    keyboardController?.show()
                    // The effect runs after SearchView has been composed, so the requester is
                    // already attached to the search field in ArchiveSearchToolbar by this point.
                    focusRequester.requestFocus()
                }
            }

            // Drop focus once the keyboard has been closed
            LaunchedEffect(imeVisible) {
                // The effect captures the imeVisible value it was keyed on, and a change restarts
                // it, cancelling the pending delay. If it launched with the keyboard hidden and
                // the keyboard does not appear within 200 ms, focus is cleared; a keyboard that
                // opens in time cancels the clear.
                delay(200)
                if (!imeVisible) {
                    focusManager.clearFocus()
                }
            }
            // searchFocused controls whether the clear button appears in the search toolbar.
            SearchView(
                viewModel = model,
                viewState = viewState,
                focused = searchFocused,
                focusRequester = focusRequester,
                colors = colors,
                onFocusChanged = {
                    searchFocused = it
                },
                listContent = listContent
            )
        } else {
            // Used both for the empty-state layout and for the normal or editing list, since these
            // share the same toolbar and offset animations.
            InitialAndEditView(
                viewModel = model,
                viewState = viewState,
                offsetX = offsetX,
                offsetY = offsetY,
                alpha = animatableAlpha,
                alphaEditing = animatableAlphaEditing,
                paddingYToolbar = animatable,
                colors = colors,
                onSearchFieldClicked = {
                    model.onSearchClicked()
                    searchFocused = true
                    requestKeyboard = true
                },
                onBackClick = onBackClick,
                onAnimationChanged = { animationFinished = it },
                onLoginClicked = onLoginClicked,
                listContent = listContent
            )
        }
    }
}

/**
 * Layout for the non-search modes and for the fade-out into search. Each effect is keyed on a
 * negated flag, so it restarts on every flip of that flag and picks its target from the current
 * state.
 */
@ExperimentalAnimationApi
@Composable
fun InitialAndEditView(
    viewModel: TrackingArchiveViewModel,
    viewState: ArchiveState,
    offsetX: Animatable<Float, AnimationVector1D>,
    offsetY: Animatable<Float, AnimationVector1D>,
    alpha: Animatable<Float, AnimationVector1D>,
    alphaEditing: Animatable<Float, AnimationVector1D>,
    paddingYToolbar: Animatable<Float, AnimationVector1D>,
    colors: ArchiveColors,
    onSearchFieldClicked: () -> Unit,
    onBackClick: () -> Unit,
    onAnimationChanged: (Boolean) -> Unit,
    onLoginClicked: () -> Unit,
    listContent: @Composable (Modifier) -> Unit,
) {
    // One 300 ms tween is shared by every Animatable here, so the toolbar, search field and list
    // move in step.
    val animationSpec = tween<Float>(
        durationMillis = 300,
        delayMillis = 0,
        easing = zendeNoAnimationEasing
    )

    // Toolbar spacing goes from 0 to 14 while searching; the toolbars turn this into a bottom
    // padding and a downward shift.
    LaunchedEffect(!viewState.isSearching) {
        paddingYToolbar.animateTo(
            targetValue = if (viewState.isSearching) 14f else 0f,
            animationSpec = animationSpec
        )
    }

    // Both this effect and the editing one animate offsetY. A newer animateTo on the same
    // Animatable cancels the one already running, so if both flags change together, the most
    // recently started target wins: -84 for searching, -100 for editing.
    LaunchedEffect(!viewState.isSearching) {
        val targetValue = if (viewState.isSearching) {
            -84f
        } else {
            0f
        }
        offsetY.animateTo(
            targetValue = targetValue,
            animationSpec = animationSpec
        )
    }

    // Editing lifts the search field and list by 100 dp, enough to hide the field under the
    // toolbar while the list moves up into its place.
    LaunchedEffect(!viewState.isEditing) {
        val targetValue = if (viewState.isEditing) {
            -100f
        } else {
            0f
        }
        offsetY.animateTo(
            targetValue = targetValue,
            animationSpec = animationSpec
        )
    }

    // Fades the search field out in edit mode; the list keeps its own alpha.
    LaunchedEffect(!viewState.isEditing) {
        alphaEditing.animateTo(
            targetValue = if (viewState.isEditing) 0f else 1f,
            animationSpec = animationSpec
        )
    }

    // Searching shifts the search field 40 dp to the right, and SearchFieldAboveList grows its end
    // padding to match.
    LaunchedEffect(!viewState.isSearching) {
        offsetX.animateTo(
            targetValue = if (viewState.isSearching) 40f else 0f,
            animationSpec = animationSpec
        )
    }

    // Fades the list and the limit notice; the moment this reaches 0 is what lets ArchiveParcels
    // switch to SearchView.
    LaunchedEffect(!viewState.isSearching) {
        alpha.animateTo(
            targetValue = if (viewState.isSearching) 0f else 1f,
            animationSpec = animationSpec
        )
    }

    // Called on every composition; reading alpha.value here recomposes on each animation frame, so
    // the parent hears true exactly when the fade hits 0 and false as soon as it rises again.
    onAnimationChanged(alpha.value == 0f)

    // With no archived parcels the screen shows only a toolbar and the empty state, with no search
    // field or edit action. The early return skips the rest, but the effects above still run.
    if (viewState.archiveList.isEmpty()) {
        EmptyToolbar(
            paddingY = paddingYToolbar.value,
            colors = colors,
            onBackClick = onBackClick
        )
        EmptyStateImage(viewState.isUserLoggedIn, onLoginClicked)
        return
    }

    when {
        // Edit mode replaces the whole toolbar so its actions act on the checked items.
        viewState.isEditing -> {
            EditToolbar(
                state = viewState,
                paddingY = paddingYToolbar.value,
                colors = colors,
                onEditCloseClicked = viewModel::onEditCloseClicked,
                onUnarchivedClicked = viewModel::onUnarchivedClicked,
                onDeleteClicked = viewModel::onDeleteClicked
            )
        }

        else -> {
            InitialToolbar(
                isSearching = viewState.isSearching,
                paddingY = paddingYToolbar.value,
                colors = colors,
                onEditClick = viewModel::onEditClicked,
                onBackClick = onBackClick,
            )
        }
    }

    if (viewState.archiveList.isNotEmpty()) {
        // The Box stacks the search field, list and notice in one place; the list is pushed below
        // the field by top padding, not by layout order.
        Box {
            SearchFieldAboveList(
                searching = viewState.isSearching,
                offsetX = offsetX.value.dp,
                offsetY = offsetY.value.dp,
                onClick = onSearchFieldClicked,
                alpha = alphaEditing
            )

            // Worked values: the base top padding is 100 - 16 = 84 dp, or 100 dp with the notice.
            // While searching, offsetY -84 gives 0 dp or 16 dp. While editing, offsetY -100 gives
            // -16 dp, which max clamps to 0; the notice is hidden in edit mode.
            val isLimitReachedAndNotEditing = viewState.isParcelMaxLimitReached && !viewState.isEditing
            // Extra room for the limit notice shown above the list
            val paddingTop = 100.dp - 16.dp + (if (isLimitReachedAndNotEditing) 16.dp else 0.dp)
            // The list receives a Modifier so its top padding follows the same offsetY as the
            // search field and it fades with alpha.
            listContent(
                Modifier
                    .padding(top = max(0.dp, paddingTop + offsetY.value.dp))
                    .alpha(alpha.value)
            )

            // The notice sits 56 dp down plus offsetY, so it slides up and fades together with the
            // list.
            if (isLimitReachedAndNotEditing) {
                Text(
                    text = stringResource(R.string.tracking_archive_limit_description),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 30.dp, end = 16.dp, bottom = 16.dp)
                        .offset(y = 56.dp + offsetY.value.dp)
                        .alpha(alpha.value),
                    color = LocalColors.current.contentTertiary,
                    style = TextStyles.description,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * Shows a result list only when there are items and the query is not blank. A blank query shows
 * nothing under the toolbar, and a non-blank query with no items shows EmptySearch.
 */
@Composable
fun SearchView(
    viewModel: TrackingArchiveViewModel,
    viewState: ArchiveState,
    focused: Boolean,
    focusRequester: FocusRequester,
    colors: ArchiveColors,
    onFocusChanged: (Boolean) -> Unit,
    listContent: @Composable (Modifier) -> Unit
) {
    ArchiveSearchToolbar(
        textFieldValue = viewState.textFieldValue,
        focusRequester = focusRequester,
        focused = focused,
        colors = colors,
        onBackClicked = viewModel::onSearchBackClicked,
        onTextFieldValueChanged = viewModel::onTextFieldValueChanged,
        onFocusChanged = onFocusChanged
    )

    when {
        viewState.archiveList.isNotEmpty() && !viewState.textFieldValue.text.isBlank() -> {
            listContent(Modifier)
        }

        !viewState.textFieldValue.text.isBlank() -> {
            EmptySearch(viewState.isParcelMaxLimitReached)
        }

        else -> Unit
    }
}

/**
 * The clear button follows the focus flag passed in from ArchiveParcels, and focus changes from
 * the field are reported back to that flag.
 */
@Composable
fun ArchiveSearchToolbar(
    textFieldValue: TextFieldValue,
    focusRequester: FocusRequester,
    focused: Boolean,
    colors: ArchiveColors,
    onBackClicked: () -> Unit,
    onTextFieldValueChanged: (TextFieldValue) -> Unit,
    onFocusChanged: (Boolean) -> Unit
) {
    // The background is applied before statusBarsPadding, so the toolbar color also fills the area
    // behind the status bar.
    Toolbar(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.topBackground)
            .padding(top = 4.dp, bottom = 10.dp)
            .statusBarsPadding(),
        title = {
            InputFieldSearchWithTextFieldValue(
                searchTerm = textFieldValue,
                onTextFieldValueChanged = { onTextFieldValueChanged(it) },
                focusRequester = focusRequester,
                showClear = focused,
                onFocusedChanged = {
                    onFocusChanged(it)
                },
                hint = stringResource(R.string.tracking_archive_search_hint)
            )
        },
        navIcon = {
            ToolbarBackButton(tint = colors.icon, backClicked = onBackClicked)
        }
    )
}

/**
 * The tapped button only starts a search; typing happens in ArchiveSearchToolbar once SearchView
 * replaces this layout.
 */
@Composable
fun SearchFieldAboveList(
    searching: Boolean,
    offsetX: Dp,
    offsetY: Dp,
    onClick: () -> Unit,
    alpha: Animatable<Float, AnimationVector1D>
) {
    // The 200 ms color change ends before the 300 ms slide and fade, so the field has its
    // searching color before it disappears.
    val animationDuration = 200

    val colorInitial = LocalColors.current.searchBackgroundOnSurfaceElevated
    val colorSearching = LocalColors.current.searchBackground
    val animationSpec = tween<Color>(durationMillis = animationDuration, easing = zendeNoAnimationEasing)
    // Starts from the elevated color read at first composition; later runs of the effect read the
    // current theme colors as targets.
    val animatedColor = remember { Animatable(colorInitial) }

    LaunchedEffect(!searching) {
        animatedColor.animateTo(
            if (searching) colorSearching else colorInitial,
            animationSpec = animationSpec
        )
    }
    // Worked values for the end padding: offsetX 0 gives 0 dp, 20 gives 28 dp and 40 gives 56 dp,
    // so the field moves right while its right edge stays clear. The alpha comes from the editing
    // fade, not the search fade.
    InputFieldSearchButton(
        modifier = Modifier
            .alpha(alpha.value)
            .offset(offsetX, offsetY)
            .padding(
                // End padding grows with the horizontal offset
                end = (56 * offsetX.value / 40).dp
            ),
        backgroundColor = animatedColor.value,
        text = stringResource(R.string.tracking_archive_search_hint),
        onClick = onClick
    )
}

/**
 * Used only when the archive is empty; paddingY still animates here, so a search state would add
 * the same bottom spacing.
 */
@Composable
private fun EmptyToolbar(
    paddingY: Float,
    colors: ArchiveColors,
    onBackClick: () -> Unit
) {
    Toolbar(
        modifier = Modifier
            .padding(bottom = paddingY.dp)
            .background(colors.topBackground)
            .statusBarsPadding(),
        title = stringResource(R.string.tracking_archive_title),
        color = colors.title,
        navIcon = { ToolbarBackButton(tint = colors.icon, backClicked = onBackClick) }
    )
}

@Composable
private fun InitialToolbar(
    isSearching: Boolean,
    paddingY: Float,
    colors: ArchiveColors,
    onEditClick: () -> Unit,
    onBackClick: () -> Unit,
) {
    // The shift is paddingY/2 - 3 dp: -3 dp at rest and 4 dp at 14. listOfNotNull with takeIf
    // removes the edit icon entirely while searching instead of disabling it.
    Toolbar(
        modifier = Modifier
            .offset(y = paddingY.dp / 2 - 3.dp).padding(bottom = paddingY.dp)
            .statusBarsPadding(),
        brush = SolidColor(colors.topBackground),
        title = stringResource(R.string.tracking_archive_title),
        color = colors.title,
        endIcons = listOfNotNull(
            Toolbar.EndIcon(
                iconRes = com.zendeno.common.views.R.drawable.ic_edit,
                iconTint = colors.icon,
                contentDescription = stringResource(R.string.general_edit_vo),
                onClick = onEditClick
            ).takeIf { !isSearching }
        ),
        navIcon = { ToolbarBackButton(tint = colors.icon, backClicked = onBackClick) }
    )
}


/**
 * Shown while editing; both actions work on the checked items in the state passed in.
 */
@Composable
private fun EditToolbar(
    state: ArchiveState,
    paddingY: Float,
    colors: ArchiveColors,
    onEditCloseClicked: () -> Unit,
    onUnarchivedClicked: () -> Unit,
    onDeleteClicked: () -> Unit,
) {
    // Kept inside EditToolbar, so an open dialog is dropped when edit mode ends and this toolbar
    // leaves composition.
    val openAlertDialog = remember { mutableStateOf(false) }
    if (openAlertDialog.value) {
        ZendeNoDeleteDialog(
            viewState = state,
            onDeleteClicked = onDeleteClicked,
            onDone = { openAlertDialog.value = false }
        )
    }

    // With nothing checked, both actions are greyed out, and their click handlers below ignore
    // taps.
    val imageTint = if (state.checkedItems.isEmpty()) colors.iconDisabled else colors.icon

    Toolbar(
        modifier = Modifier
            .offset(y = paddingY.dp / 2 - 3f.dp).padding(end = 4.dp, bottom = paddingY.dp)
            .statusBarsPadding(),
        title = stringResource(R.string.tracking_archive_title),
        color = colors.title,
        endIcons = listOf(
            Toolbar.EndIcon(
                iconRes = com.zendeno.common.views.R.drawable.ic_unarchive,
                iconTint = imageTint,
                contentDescription = stringResource(R.string.general_unarchive_action),
                onClick = {
                    if (state.checkedItems.isNotEmpty()) {
                        // Unarchive runs at once, with no confirmation, unlike delete.
                        onUnarchivedClicked()
                    }
                }
            ),
            Toolbar.EndIcon(
                iconRes = com.zendeno.common.views.R.drawable.ic_trashcan,
                iconTint = imageTint,
                contentDescription = stringResource(R.string.general_delete_vo),
                onClick = {
                    if (state.checkedItems.isNotEmpty()) {
                        // Deleting asks for confirmation first through ZendeNoDeleteDialog.
                        openAlertDialog.value = true
                    }
                }
            ),
        ),
        elevation = 0.dp,
        brush = SolidColor(colors.topBackground),
        navIcon = {
            ToolbarCloseButton(tint = colors.icon, closeClicked = onEditCloseClicked)
        }
    )
}

/**
 * The subtitle changes when the parcel limit has been reached; the title and icon stay the same.
 */
@Composable
private fun EmptySearch(parcelMaxLimitReached: Boolean) {
    TextBlockSmallTitleIcon(
        painter = painterResource(id = com.zendeno.common.views.R.drawable.ic_large_search_off),
        color = LocalColors.current.contentTertiary,
        title = stringResource(R.string.tracking_archive_search_no_results_title),
        description = stringResource(
            if (parcelMaxLimitReached) R.string.tracking_archive_search_no_results_max_limit_subtitle else R.string.tracking_archive_search_no_results_subtitle
        )
    )
}

@Composable
fun ZendeNoDeleteDialog(viewState: ArchiveState, onDeleteClicked: () -> Unit, onDone: () -> Unit) {
    // The count is used twice: once to pick the plural form and once as the format argument, so
    // the text reads the number of checked items.
    val checkedItemsCount = viewState.checkedItems.size
    val title = pluralResource(
        R.plurals.tracking_list_alert_delete_item_title,
        checkedItemsCount,
        checkedItemsCount
    )
    val message = pluralResource(R.plurals.tracking_list_alert_delete_item, checkedItemsCount, checkedItemsCount)
    // Cancel only closes the dialog. Delete calls onDeleteClicked first and then closes it.
    com.zendeno.ui.compose.ZendeNoDialog(
        message = message,
        title = title,
        buttons = listOf(
            DialogButton(
                text = stringResource(R.string.cancel),
                onClick = { onDone() }
            ),
            DialogButton(
                text = stringResource(R.string.delete),
                onClick = {
                    onDeleteClicked()
                    onDone()
                }
            )
        )
    )
}

/**
 * Marked Composable only because stringResource needs a composition.
 */
@Composable
private fun getEmptyStateDescription(loggedIn: Boolean): String {
    return if (loggedIn) {
        stringResource(R.string.tracking_empty_state_archive_subtitle)
    } else {
        stringResource(R.string.tracking_logInShowParcels_text)
    }
}

/**
 * Empty archive view; the wording and the login link depend on whether the user is logged in.
 */
@Composable
fun EmptyStateImage(loggedIn: Boolean, onLoginClicked: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 72.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = com.zendeno.tracking.list.R.drawable.illustration_emptystate_archive),
            contentDescription = null,
            modifier = Modifier.padding(top = 4.dp)
        )

        Text(
            text = stringResource(R.string.tracking_archivedParcels_label),
            modifier = Modifier.padding(top = 32.dp, bottom = 4.dp),
            color = LocalColors.current.contentPrimary,
            style = TextStyles.bodyEmphasis
        )

        Text(
            text = getEmptyStateDescription(loggedIn),
            modifier = Modifier.padding(start = 40.dp, top = 8.dp, end = 40.dp, bottom = 4.dp),
            color = LocalColors.current.contentSecondary,
            style = TextStyles.description,
            textAlign = TextAlign.Center
        )

        // The login link appears only for logged-out users and hands the tap to the caller through
        // onLoginClicked.
        if (!loggedIn) {
            Text(
                modifier = Modifier
                    .padding(top = 20.dp, bottom = 4.dp)
                    .clickable {
                        onLoginClicked()
                    },
                text = stringResource(R.string.general_logIn_action),
                color = LocalColors.current.contentAccent,
                style = TextStyles.bodyEmphasis
            )
        }
    }
}
