/*
 * Builds the archived-parcels screen in Compose. ArchiveParcels collects the view-model state and
 * shows either the list and edit view or the search view. Animatables held at the top level are
 * driven by InitialAndEditView to slide the toolbar, search field and list. The search view
 * replaces the list only once the list has faded to alpha 0, and it then handles keyboard and
 * focus. Edit mode swaps in a toolbar with unarchive and delete actions, and delete asks for
 * confirmation first. An empty archive shows an illustration instead, with a login link for
 * logged-out users.
 */
package archive.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.Animatable
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import androidx.hilt.navigation.compose.hiltViewModel
import app.shipments.list2.ArchiveMode
import app.shipments.list2.ArchiveState
import app.shipments.list2.ShipmentSelectionViewModel
import archive.isEditing
import archive.isSearching
import com.zendeno.common.views.ActionsDialog
import com.zendeno.common.views.AppTypography
import com.zendeno.common.views.BackButton
import com.zendeno.common.views.CloseButton
import app.ui.compose.DialogButton
import app.ui.compose.EndIcon
import com.zendeno.common.views.InputFieldSearchClickable
import com.zendeno.common.views.InputFieldSearchWithTextFieldValue
import com.zendeno.common.views.LocalAppColors
import com.zendeno.common.views.StandardEasing
import com.zendeno.common.views.TextBlockLargeTitleIllustration
import com.zendeno.common.views.TitleToolbar
import com.zendeno.common.views.Toolbar
import com.zendeno.common.views.quantityStringResource
import com.zendeno.common.views.toTextStyle
import kotlinx.coroutines.delay
import com.zendeno.common.views.R.drawable as DrawableIds
import illustrations.R.drawable as IllustrationIds
import translations.R.plurals as PluralIds
import translations.R.string as StringIds

//region Compose
@Composable
fun SearchFieldAboveList(
    isEditing: Boolean,
    paddingStart: Float,
    paddingEnd: Float,
    onClick: () -> Unit,
    alpha: Animatable<Float, AnimationVector1D>
) {
    val startColor = LocalAppColors.current.searchFieldBackground

    val targetColor = LocalAppColors.current.searchFieldBackgroundActive

    // The background fades between the idle and active colors over 200 ms. The effect is keyed on
    // !isEditing, so it relaunches only when the flag flips. It also runs on first composition,
    // where it animates to the current target.
    val animationSpec = tween<Color>(200, 0, StandardEasing)
    // The Animatable is created once with the idle color and kept across recompositions, so its
    // color changes only through the effect below.
    val backgroundColor = remember { Animatable(startColor) }
    LaunchedEffect(!isEditing) {
        backgroundColor.animateTo(
            if (isEditing) targetColor else startColor,
            animationSpec
        )
    }

    // The x offset and the end padding both follow paddingStart, so the field slides right and
    // narrows together: at 40 the end padding is 56 * 40 / 40 = 56 dp, and at 0 it is 0 dp. The y
    // offset is paddingEnd, which the caller feeds from offsetY.
    InputFieldSearchClickable(
        Modifier
            .alpha(alpha.value)
            .offset(paddingStart.dp, paddingEnd.dp)
            .padding(end = (56 * paddingStart / 40).dp),
        backgroundColor.value,
        stringResource(StringIds.tracking_archive_search_hint),
        onClick
    )
}

@Composable
fun EmptyStateImage(
    isLoggedIn: Boolean,
    onLoginClicked: () -> Unit
) {
    // Empty view
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 72.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(IllustrationIds.illustration_emptystate_archive),
            contentDescription = null,
            modifier = Modifier.padding(top = 4.dp)
        )
        Text(
            text = stringResource(StringIds.tracking_archivedParcels_label),
            modifier = Modifier.padding(top = 32.dp, bottom = 4.dp),
            color = LocalAppColors.current.textPrimary,
            style = AppTypography.title.toTextStyle()
        )
        Text(
            text = getEmptyStateDescription(isLoggedIn),
            modifier = Modifier.padding(start = 40.dp, top = 8.dp, end = 40.dp, bottom = 4.dp),
            color = LocalAppColors.current.textSecondary,
            textAlign = TextAlign.Center,
            style = AppTypography.body.toTextStyle()
        )

        // The login link appears only for logged-out users and passes the click to onLoginClicked.
        if (!isLoggedIn) {
            Text(
                text = stringResource(StringIds.general_logIn_action),
                modifier = Modifier
                    .padding(top = 20.dp, bottom = 4.dp)
                    .clickable { onLoginClicked() },
                color = LocalAppColors.current.link,
                style = AppTypography.title.toTextStyle()
            )
        }
    }
}

/**
 * Logged-in users get the archive explanation as the subtitle, and everyone else gets the prompt
 * to log in.
 */
@Composable
private fun getEmptyStateDescription(isLoggedIn: Boolean): String =
    if (isLoggedIn) {
        stringResource(StringIds.tracking_empty_state_archive_subtitle)
    } else {
        stringResource(StringIds.tracking_logInShowParcels_text)
    }

/**
 * Toolbar for the normal list mode, with a centered title, a back button and an edit action that
 * is left out while hideEdit is true.
 */
@Composable
private fun InitialToolbar(
    hideEdit: Boolean,
    offsetY: Float,
    colors: ArchiveColors,
    onEditClick: () -> Unit,
    onBackClick: () -> Unit
) {
    val editIcon = EndIcon(
        iconRes = DrawableIds.ic_edit,
        iconTint = colors.icon,
        onClick = { onEditClick() },
        contentDescription = stringResource(StringIds.general_edit_vo)
    )

    // offsetY here is the toolbar padding animation, which runs between 0 and 14. At 14 the
    // toolbar moves down by 14 / 2 - 3 = 4 dp and gains 14 dp of bottom padding; at 0 it sits 3 dp
    // higher with no extra padding.
    TitleToolbar(
        modifier = Modifier
            .offset(y = offsetY.dp / 2 - 3.dp)
            .padding(bottom = offsetY.dp)
            .statusBarsPadding(),
        title = stringResource(StringIds.tracking_archive_title),
        actions = listOfNotNull(if (!hideEdit) editIcon else null),
        background = SolidColor(colors.topBackground),
        titleColor = colors.title,
        navigationIcon = {
            BackButton(colors.icon, onClick = onBackClick)
        },
        centerTitle = true
    )
}

/**
 * Toolbar for edit mode with close, unarchive and delete actions. Delete goes through a
 * confirmation dialog whose visibility is held in local state.
 */
@Composable
private fun EditToolbar(
    viewState: ArchiveState,
    offsetY: Float,
    colors: ArchiveColors,
    onEditCloseClicked: () -> Unit,
    onUnarchivedClicked: () -> Unit,
    onDeleteClicked: () -> Unit,
) {
    // Both buttons of DeleteParcelsDialog reset this flag through onDone.
    val showDeleteDialog = remember { mutableStateOf(false) }
    if (showDeleteDialog.value) {
        DeleteParcelsDialog(viewState, onDeleteClicked, onDone = { showDeleteDialog.value = false })
    }

    // With nothing selected, both actions are tinted as disabled and their click handlers ignore
    // taps. Unarchive and the delete dialog therefore need at least one selected parcel.
    val iconColor = if (viewState.selectedParcels.isNotEmpty()) colors.icon else colors.iconDisabled

    TitleToolbar(
        modifier = Modifier
            .offset(y = offsetY.dp / 2 - 3.dp)
            .padding(end = 4.dp, bottom = offsetY.dp)
            .statusBarsPadding(),
        title = stringResource(StringIds.tracking_archive_title),
        actions = listOf(
            EndIcon(
                iconRes = DrawableIds.ic_unarchive,
                iconTint = iconColor,
                onClick = { if (viewState.selectedParcels.isNotEmpty()) onUnarchivedClicked() },
                contentDescription = stringResource(StringIds.general_unarchive_action)
            ),
            EndIcon(
                iconRes = DrawableIds.ic_trashcan,
                iconTint = iconColor,
                onClick = { if (viewState.selectedParcels.isNotEmpty()) showDeleteDialog.value = true },
                contentDescription = stringResource(StringIds.general_delete_vo)
            )
        ),
        elevation = 0.dp,
        background = SolidColor(colors.topBackground),
        titleColor = colors.title,
        navigationIcon = {
            CloseButton(tint = colors.icon, onClick = onEditCloseClicked)
        },
        centerTitle = true
    )
}

/**
 * Search-mode toolbar with a back button and a text field. The caller owns the field's value,
 * focus requester and focus flag, and edits and focus changes are passed back up.
 */
@Composable
fun ArchiveSearchToolbar(
    textFieldValue: TextFieldValue,
    focusRequester: FocusRequester,
    isFocused: Boolean,
    colors: ArchiveColors,
    onBackClicked: () -> Unit,
    onTextFieldValueChanged: (TextFieldValue) -> Unit,
    onFocusChanged: (Boolean) -> Unit
) {
    Toolbar(
        Modifier
            .fillMaxWidth()
            .background(colors.topBackground)
            .padding(top = 4.dp, bottom = 10.dp)
            .statusBarsPadding(),
        {
            InputFieldSearchWithTextFieldValue(
                textFieldValue = textFieldValue,
                placeholder = stringResource(StringIds.tracking_archive_search_hint),
                focusRequester = focusRequester,
                isFocused = isFocused,
                onValueChange = onTextFieldValueChanged,
                onFocusChanged = onFocusChanged
            )
        },
        navigationIcon = {
            BackButton(colors.icon, onClick = onBackClicked)
        }
    )
}

/**
 * Toolbar for an empty archive with only a title and a back button; its bottom padding follows the
 * toolbar padding animation.
 */
@Composable
private fun EmptyToolbar(
    offsetY: Float,
    colors: ArchiveColors,
    onBackClick: () -> Unit
) {
    TitleToolbar(
        modifier = Modifier
            .padding(bottom = offsetY.dp)
            .background(colors.topBackground)
            .statusBarsPadding(),
        title = stringResource(StringIds.tracking_archive_title),
        titleColor = colors.title,
        navigationIcon = {
            BackButton(colors.icon, onClick = onBackClick)
        }
    )
}

/**
 * Shown when a non-blank query has no matching items. The subtitle switches to the max-limit
 * wording when the parcel limit has been reached.
 */
@Composable
private fun EmptySearch(
    hasMaxLimit: Boolean
) {
    TextBlockLargeTitleIllustration(
        painter = painterResource(DrawableIds.ic_large_search_off),
        iconTint = LocalAppColors.current.textTertiary,
        title = stringResource(StringIds.tracking_archive_search_no_results_title),
        subtitle = when (hasMaxLimit) {
            true -> stringResource(StringIds.tracking_archive_search_no_results_max_limit_subtitle)
            false -> stringResource(StringIds.tracking_archive_search_no_results_subtitle)
        },
    )
}

/**
 * Renders the list and edit modes and runs the transitions into search and editing on Animatables
 * owned by ArchiveParcels. Each animation is a LaunchedEffect keyed on the negated flag, so it
 * restarts only when that flag flips. It also runs on first composition, where it animates to the
 * current target. The list itself comes in as a composable that receives the padding and fade
 * modifier.
 */
@Composable
fun InitialAndEditView(
    viewModel: ShipmentSelectionViewModel,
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
    listContent: @Composable (Modifier) -> Unit
) {
    val animationSpec = tween<Float>(300, 0, StandardEasing)
    val isSearching = viewState.isSearching()
    val isEditing = viewState.isEditing()

    LaunchedEffect(!isSearching) {
        paddingYToolbar.animateTo(if (isSearching) 14f else 0f, animationSpec)
    }
    // offsetY is driven by two effects: -84 for search and -100 for editing. A new animateTo on
    // the same Animatable cancels the one in progress, so the flag that flipped last decides the
    // target.
    LaunchedEffect(!isSearching) {
        offsetY.animateTo(if (isSearching) -84f else 0f, animationSpec)
    }
    LaunchedEffect(!isEditing) {
        offsetY.animateTo(if (isEditing) -100f else 0f, animationSpec)
    }
    LaunchedEffect(!isEditing) {
        alphaEditing.animateTo(if (isEditing) 0f else 1f, animationSpec)
    }
    LaunchedEffect(!isSearching) {
        offsetX.animateTo(if (isSearching) 40f else 0f, animationSpec)
    }
    // This fade drives the hand-off to search. The check just below runs on every recomposition
    // while alpha animates and reports true once alpha reaches 0, which lets ArchiveParcels swap
    // in the search view.
    LaunchedEffect(!isSearching) {
        alpha.animateTo(if (isSearching) 0f else 1f, animationSpec)
    }

    // Reports whether the list has fully faded out
    onAnimationChanged(alpha.value == 0f)

    // An empty archive gets its own toolbar and illustration and returns early, so the search
    // field, list and limit note below are never composed for it.
    if (viewState.archiveList.isEmpty()) {
        EmptyToolbar(paddingYToolbar.value, colors, onBackClick)
        EmptyStateImage(viewState.isLoggedIn, onLoginClicked)
        return
    }

    // Edit mode replaces the toolbar, and its actions call the view model directly.
    if (viewState.isEditing()) {
        EditToolbar(
            viewState,
            paddingYToolbar.value,
            colors,
            viewModel::onEditCloseClicked,
            viewModel::onUnarchivedClicked,
            viewModel::onDeleteClicked,
        )
    } else {
        // The edit action is hidden while the search transition is running.
        InitialToolbar(
            hideEdit = viewState.isSearching(),
            offsetY = paddingYToolbar.value,
            colors = colors,
            onEditClick = { viewModel.startEditing() },
            onBackClick = { onBackClick() },
        )
    }

    if (viewState.archiveList.isNotEmpty()) {
        Box {
            // The field slides by offsetX and offsetY and fades with alphaEditing, so it
            // disappears when editing starts. Its isEditing parameter receives the search flag,
            // which selects the active background.
            SearchFieldAboveList(
                isEditing = viewState.isSearching(),
                paddingStart = offsetX.value,
                paddingEnd = offsetY.value,
                onClick = { onSearchFieldClicked() },
                alpha = alphaEditing
            )

            // The limit note shows whenever the parcel limit is reached, except in edit mode.
            val showLimitDescription = viewState.isParcelMaxLimitReached && !isEditing
            val spacing = 16.dp
            // Base top padding is 84 dp, or 100 dp with the limit note. Adding offsetY and
            // clamping at 0 moves the list up with the toolbar. Searching without the note gives
            // 84 - 84 = 0 dp. Editing gives 84 - 100 = -16 dp, which is clamped to 0. Searching
            // with the note leaves 100 - 84 = 16 dp.
            val listTopPadding = 100.dp - spacing + (if (showLimitDescription) spacing else 0.dp)

            listContent(
                Modifier
                    .padding(top = max(0.dp, listTopPadding + offsetY.value.dp))
                    .alpha(alpha.value)
            )

            if (showLimitDescription) {
                // The note sits 56 dp down, follows offsetY and fades together with the list.
                Text(
                    text = stringResource(StringIds.tracking_archive_limit_description),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = spacing, top = 30.dp, end = spacing, bottom = spacing)
                        .offset(y = 56.dp + offsetY.value.dp)
                        .alpha(alpha.value),
                    color = LocalAppColors.current.textTertiary,
                    textAlign = TextAlign.Center,
                    style = AppTypography.body.toTextStyle()
                )
            }
        }
    }
}

/**
 * The search toolbar always shows, and back closes search in the view model. Below it, results
 * come through listContent when the query is non-blank and archiveList has items. EmptySearch
 * appears when the query is non-blank but the list is empty. Nothing appears for a blank query.
 */
@Composable
fun SearchView(
    viewModel: ShipmentSelectionViewModel,
    viewState: ArchiveState,
    isFocused: Boolean,
    focusRequester: FocusRequester,
    colors: ArchiveColors,
    onFocusChanged: (Boolean) -> Unit,
    listContent: @Composable (Modifier) -> Unit
) {
    ArchiveSearchToolbar(
        viewState.textFieldValue,
        focusRequester,
        isFocused = isFocused,
        colors = colors,
        onBackClicked = { viewModel.closeSearch() },
        onTextFieldValueChanged = { viewModel.onTextChanged(it) },
        onFocusChanged = onFocusChanged,
    )

    if (viewState.archiveList.isNotEmpty() && viewState.textFieldValue.text.isNotBlank()) {
        // Search results
        listContent(Modifier)
    } else if (viewState.textFieldValue.text.isNotBlank()) {
        // No items match the search
        EmptySearch(viewState.isParcelMaxLimitReached)
    }
}

/**
 * The dialog's title and message come from plural resources, with the number of selected parcels
 * used as both the quantity and the format argument: with 3 selected, the plural form for 3 is
 * picked and filled with 3.
 */
@Composable
fun DeleteParcelsDialog(
    viewState: ArchiveState,
    onDeleteClicked: () -> Unit,
    onDone: () -> Unit
) {
    val amountOfTrackings = viewState.selectedParcels.size
    val title = quantityStringResource(
        PluralIds.tracking_list_alert_delete_item_title,
        amountOfTrackings,
        amountOfTrackings
    )

    val message = quantityStringResource(
        PluralIds.tracking_list_alert_delete_item,
        amountOfTrackings,
        amountOfTrackings
    )

    // Cancel only closes the dialog through onDone. Delete runs onDeleteClicked and then onDone,
    // so the dialog closes after the deletion is requested.
    ActionsDialog(
        title = title,
        text = message,
        buttons = listOf(
            DialogButton(stringResource(StringIds.cancel)) { onDone() },
            DialogButton(stringResource(StringIds.delete), onClick = {
                onDeleteClicked()
                onDone()
            })
        )
    )
}
//endregion

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ArchiveParcels(
    viewModel: ShipmentSelectionViewModel = hiltViewModel(),
    colors: ArchiveColors,
    onBackClick: () -> Unit,
    onLoginClicked: () -> Unit,
    listContent: @Composable (Modifier) -> Unit
) {
    // Each emission of uiState recomposes the screen with the new mode, list and selection.
    val viewState by viewModel.uiState.collectAsState()

    // System back leaves the screen only in Initial mode; in any other mode it calls clearMode
    // instead.
    BackHandler {
        if (viewState.mode == ArchiveMode.Initial) {
            onBackClick()
        } else {
            viewModel.clearMode()
        }
    }

    val focusManager = LocalFocusManager.current
    val isImeVisible = WindowInsets.isImeVisible
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    // Set when the search field is tapped and consumed by the focus effect once the search view
    // shows, so focus and keyboard are requested once per tap.
    var shouldRequestFocus by remember { mutableStateOf(false) }
    var isFocused by remember { mutableStateOf(false) }
    // Updated by InitialAndEditView while it is composed, and true once the list alpha has reached
    // 0.
    var isAnimationFinished by remember { mutableStateOf(false) }

    // These Animatables live here rather than in InitialAndEditView, so their values survive while
    // that view is out of composition for search. When it returns, its effects relaunch and
    // animate from the hidden values back to rest.
    val offsetX = remember { Animatable(0f) }
    val offsetY = remember { Animatable(0f) }
    val alpha = remember { Animatable(1f) }
    val alphaEditing = remember { Animatable(1f) }
    val paddingYToolbar = remember { Animatable(0f) }

    Column(Modifier.fillMaxSize()) {
        // The search UI replaces the list once the transition animation has finished
        if (viewState.isSearching() && isAnimationFinished) {
            // Keyed on the flag and on IME visibility. The flag is cleared before showing the
            // keyboard and requesting focus, so later IME changes rerun the effect without
            // requesting focus again.
            LaunchedEffect(shouldRequestFocus, isImeVisible) {
                if (shouldRequestFocus) {
                    shouldRequestFocus = false
                    keyboardController?.show()
                    focusRequester.requestFocus()
                }
            }

            // Drop the focus once the keyboard has been dismissed
            LaunchedEffect(isImeVisible) {
                // A change of isImeVisible restarts this effect, so the delay acts as a debounce
                // and focus is cleared only when the keyboard stays hidden for 200 ms. If the
                // keyboard opens within 200 ms of entering search, the effect restarts, so the
                // focus just requested is kept.
                delay(200L)
                if (!isImeVisible) {
                    focusManager.clearFocus()
                }
            }

            SearchView(
                viewModel,
                viewState,
                isFocused = isFocused,
                focusRequester = focusRequester,
                colors = colors,
                onFocusChanged = {
                    isFocused = it
                },
                listContent = listContent
            )
        } else {
            // Tapping the search field switches the view model to search and arms the focus
            // request. The swap to SearchView still waits for the fade reported through
            // onAnimationChanged.
            InitialAndEditView(
                viewModel,
                viewState,
                offsetX,
                offsetY,
                alpha,
                alphaEditing,
                paddingYToolbar,
                colors,
                onSearchFieldClicked = {
                    viewModel.startSearch()
                    isFocused = true
                    shouldRequestFocus = true
                },
                onBackClick = onBackClick,
                onAnimationChanged = {
                    isAnimationFinished = it
                },
                onLoginClicked = onLoginClicked,
                listContent = listContent
            )
        }
    }
}
