/*
 * Shows a map location search as a bottom panel over a scrim, driven by the state a
 * MapSearchViewModel exposes. SearchScreen collects that state and animates the scrim and the
 * panel in and out with isVisible. It sends every close path (a scrim tap, the Done link, a swipe
 * down) through one handler that clears the search before telling the caller. SearchContent lays
 * out a title row and the query field, then picks a body from the state subtype: an illustration
 * or previous searches, a no-results message, or grouped results. searchResultList builds each
 * results section, showing two rows and hiding the rest behind an expand button.
 */
package app.map.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.map.MapSearchState
import app.map.MapSearchViewModel
import app.map.model.LocationDetails
import app.map.model.PlaceDetails
import app.resources2.StringIds
import app.ui.compose.AccessibilityAnnouncement
import app.ui.compose.DividerWithWidth
import app.ui.compose.InputFieldSearchWithTextFieldValue
import app.ui.compose.LocalThemeColors
import app.ui.compose.LocationTableCell
import app.ui.compose.PlatelessButton
import app.ui.compose.TextBlockSmallTitleIllustration
import app.ui.compose.TextBlockSubTitle
import app.ui.compose.TextBlockTitle
import app.ui.compose.TextLinkButton
import app.ui.compose.TextStyles
import app.ui.compose.withMaxFontScale
import app.support.isNotEmpty
import app.analytics2.LocationAnalytics
import com.zendeno.map.findpostnordlocations.NamedLocation
import com.zendeno.map.findpostnordlocations.toDisplayType
import com.zendeno.common.views.DrawableIds
import kotlinx.coroutines.delay

/**
 * Renders the panel for one MapSearchState and passes query edits and result taps up unchanged.
 * onSearchDone is called both by the Done link and when the panel settles at its collapsed anchor.
 * The BoxWithConstraintsScope receiver is needed because the collapse distance comes from
 * maxHeight.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BoxWithConstraintsScope.SearchContent(
    searchViewState: MapSearchState,
    onSearchBarValueChanged: (TextFieldValue) -> Unit,
    onSearchDone: () -> Unit,
    onSearchResultClicked: (NamedLocation) -> Unit,
) {
    // Used only by the results list, whose expand button clears focus from the search field.
    val focusManager = LocalFocusManager.current
    // confirmStateChange returning true accepts the state change a drag would confirm, so the
    // panel can settle at the anchor it was dragged to.
    val swipeableState = rememberSwipeableState(ExpansionState.Expanded, confirmStateChange = { true })
    // The collapsed anchor lies one full constraint height below the expanded one at 0; for
    // example, maxHeight 800.dp at density 2 puts it at 1600 px.
    val collapsedOffset = with(LocalDensity.current) { maxHeight.toPx() }
    val keyboardController = LocalSoftwareKeyboardController.current
    // Swiping the panel down to the collapsed anchor closes the search
    LaunchedEffect(swipeableState.currentState) {
        // The effect restarts each time the settled state changes, and the first run with the
        // initial Expanded state does nothing.
        if (swipeableState.currentState == ExpansionState.Collapsed) {
            keyboardController?.hide()
            onSearchDone.invoke()
        }
    }
    // The 50.dp top padding leaves a strip of the scrim visible above the panel, and imePadding
    // keeps the content above the keyboard.
    Surface(
        modifier = Modifier
            .fillMaxHeight()
            .fillMaxWidth()
            .padding(top = 50.dp)
            .imePadding()
            .swipeable(
                state = swipeableState,
                anchors = mapOf(0f to ExpansionState.Expanded, collapsedOffset to ExpansionState.Collapsed),
                orientation = Orientation.Vertical,
            ),
    ) {
        Column(
            Modifier.background(LocalThemeColors.current.surface),
        ) {
            Row(
                modifier = Modifier.padding(16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the title only the width left after the Done link, so a long
                // title wraps instead of pushing the link out of the row.
                Text(
                    text = stringResource(StringIds.profile_findPNLocations_action),
                    modifier = Modifier
                        .weight(1f)
                        .semantics { heading() }
                        .padding(end = 16.dp),
                    color = LocalThemeColors.current.textPrimary,
                    style = TextStyles.heading.withMaxFontScale(),
                )
                TextLinkButton(
                    modifier = Modifier.wrapContentWidth(),
                    text = stringResource(StringIds.done),
                    onClick = onSearchDone,
                )
            }
            // The field gets the query from the state whatever its subtype, so the typed text
            // stays in place while the body below it changes.
            SearchField(
                Modifier.padding(start = 16.dp, end = 16.dp),
                searchViewState.searchQuery,
                stringResource(StringIds.general_search_action),
                onSearchBarValueChanged,
            )
            // Any other subtype of MapSearchState falls through to the empty branch and shows
            // nothing below the field.
            when (searchViewState) {
                is MapSearchState.DefaultState -> {
                    val previousSearches = searchViewState.previousSearches
                    // With no previous searches an explanatory illustration is shown instead of an
                    // empty list.
                    if (previousSearches.isEmpty()) {
                        TextBlockSmallTitleIllustration(
                            illustration = painterResource(DrawableIds.ic_large_location),
                            illustrationTint = LocalThemeColors.current.iconPrimary,
                            title = stringResource(StringIds.mapFilter_zendenoLocationsPlaces_label),
                            text = stringResource(StringIds.mapFilter_zendenoLocations_text),
                        )
                    } else {
                        PreviousSearchesList(previousSearches, onSearchResultClicked)
                    }
                }
                is MapSearchState.NoResultsState -> {
                    // Announces the same label that the title below shows, so the no-results case
                    // is also reported through accessibility services.
                    AccessibilityAnnouncement(stringResource(StringIds.search_noResults_label))
                    TextBlockSmallTitleIllustration(
                        illustration = painterResource(DrawableIds.ic_large_search_off),
                        illustrationTint = LocalThemeColors.current.iconPrimary,
                        title = stringResource(StringIds.search_noResults_label),
                        text = stringResource(StringIds.search_noResults_text),
                    )
                }
                is MapSearchState.ResultsState -> SearchResultsList(
                    searchViewState,
                    { focusManager.clearFocus() },
                    onSearchResultClicked,
                )
                else -> {}
            }
        }
    }
}

/**
 * Wraps the shared search input, opening the keyboard on first display and dropping focus once the
 * keyboard is dismissed. focusableControl turns false after the one-time focus request. expanded
 * is held here and changed only through the input's expandedClickable callback.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun SearchField(
    modifier: Modifier = Modifier,
    value: TextFieldValue,
    label: String,
    onValueChange: (TextFieldValue) -> Unit,
) {
    var focusableControl by remember { mutableStateOf(true) }
    var expanded by remember { mutableStateOf(true) }
    val isImeVisible = WindowInsets.isImeVisible
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusRequester = remember { FocusRequester() }
    // Focuses the field and opens the keyboard once when the field is first shown
    LaunchedEffect(focusableControl, isImeVisible) {
        // Clearing the flag first makes later restarts of this effect, such as after a keyboard
        // visibility change, skip the request, so the keyboard is forced open only once.
        if (focusableControl) {
            focusableControl = false
            keyboardController?.show()
            focusRequester.requestFocus()
        }
    }
    // Clears the focus shortly after the keyboard has been dismissed
    LaunchedEffect(isImeVisible, focusableControl) {
        // Both keys restart this effect, so a change inside the 200 ms window cancels the pending
        // check and only a state that lasts the whole delay is acted on.
        delay(200)
        // The focusableControl check keeps the first run, before focus has been requested, from
        // clearing anything.
        if (!isImeVisible && !focusableControl) {
            focusManager.clearFocus()
        }
    }
    val textBlockPadding = 0.dp
    val cursorOffset = 0.dp
    val cursorColor = LocalThemeColors.current.primary

    // Edits go straight to onValueChange, and tapping the field logs the query text of the value
    // this composition received.
    InputFieldSearchWithTextFieldValue(
        modifier,
        value,
        label,
        cursorColor,
        textBlockPadding,
        cursorOffset,
        { onValueChange(it) },
        focusRequester,
        isExpanded = expanded,
        expandedClickable = { expanded = it },
        onClick = { LocationAnalytics.logSearchQuery(value.text) },
    )
}

/**
 * Lists ZendeNo locations and then map locations as separate sections and leaves out any section
 * that has no results. If both are empty the list has no items.
 */
@Composable
private fun SearchResultsList(
    state: MapSearchState.ResultsState,
    onExpandClicked: () -> Unit,
    onSearchResultClicked: (NamedLocation) -> Unit,
) {
    // Each section keeps its own flag while this list stays in composition, so expanding one does
    // not expand the other, and an expanded section stays expanded when new results arrive.
    val zendeNoLocationsExpandedState = remember { mutableStateOf(false) }
    val mapLocationsExpandedState = remember { mutableStateOf(false) }
    LazyColumn(
        Modifier.fillMaxSize(),
    ) {
        val zendeNoLocations = state.zendeNoLocations
        if (zendeNoLocations.isNotEmpty()) {
            searchResultList(
                zendeNoLocations,
                zendeNoLocationsExpandedState,
                onExpandClicked,
                onSearchResultClicked,
                StringIds.mapFilter_zendenoLocations_label,
            )
        }
        val mapLocations = state.mapLocations
        if (mapLocations.isNotEmpty()) {
            searchResultList(
                mapLocations,
                mapLocationsExpandedState,
                onExpandClicked,
                onSearchResultClicked,
                StringIds.mapFilter_places_label,
            )
        }
    }
}

/**
 * Shows previous searches by name only, below a title row, with no start content or subtitle.
 */
@Composable
fun PreviousSearchesList(
    searchResults: List<NamedLocation>,
    onSearchResultClicked: (NamedLocation) -> Unit,
) = LazyColumn(
    modifier = Modifier.fillMaxSize(),
) {
    item { PreviousSearchesTitle() }
    itemsIndexed(searchResults) { listIndex, searchResult ->
        LocationTableCell(
            title = searchResult.locationName,
            onClick = { onSearchResultClicked.invoke(searchResult) },
        )
        // Dividers go only between rows: with three entries, indices 0 and 1 get one and index 2,
        // the lastIndex, does not.
        if (searchResults.lastIndex != listIndex) {
            DividerWithWidth(16.dp, 16.dp)
        }
    }
}

@Composable
private fun PreviousSearchesTitle() {
    TextBlockSubTitle(
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalThemeColors.current.surface),
        text = stringResource(StringIds.map_search_previousSearches),
    )
}

/**
 * Adds one titled section to the enclosing lazy list, with title as a string resource id that is
 * resolved in the header. isExpandedState is read while the list content is built, so setting it
 * rebuilds the content. While it is false the function returns after the expand button.
 */
@OptIn(ExperimentalFoundationApi::class)
private fun LazyListScope.searchResultList(
    searchResults: List<NamedLocation>,
    isExpandedState: MutableState<Boolean>,
    onExpandClicked: () -> Unit,
    onSearchResultClicked: (NamedLocation) -> Unit,
    title: Int,
) {
    // The header stays pinned while its section scrolls. Its background fades from the surface
    // colour to fully transparent, so rows passing under it show through at the bottom.
    stickyHeader {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Brush.verticalGradient(
                        listOf(
                            LocalThemeColors.current.surface,
                            LocalThemeColors.current.surface.copy(alpha = 0f),
                        ),
                    ),
                ),
        ) {
            TextBlockTitle(stringResource(title))
        }
    }
    // The first two results are always listed
    val firstResults = searchResults.take(2)
    itemsIndexed(firstResults) { listIndex, searchResult ->
        LocationTableCell(
            startContent = searchResult.startContent,
            title = searchResult.locationName,
            subtitle = searchResult.addressLine1,
            onClick = { onSearchResultClicked.invoke(searchResult) },
        )
        // A divider follows each of the first rows, except the last one when nothing comes after
        // it. With 2 results only row 0 gets one; with 3 results rows 0 and 1 both do, separating
        // them from the button or the remaining rows.
        if (firstResults.lastIndex != listIndex || searchResults.size > 2) {
            DividerWithWidth(56.dp, 16.dp)
        }
    }
    // The remaining results are listed only after the section has been expanded
    val remainingResults = searchResults.slice(2..searchResults.lastIndex)
    if (remainingResults.isNotEmpty()) {
        if (!isExpandedState.value) {
            item {
                // The button exists only while collapsed, so its toggle always sets the flag to
                // true; onExpandClicked then runs, which in SearchResultsList clears focus.
                PlatelessButton(
                    text = stringResource(StringIds.map_search_expand_button),
                    onClick = {
                        isExpandedState.value = !isExpandedState.value
                        onExpandClicked.invoke()
                    },
                )
            }
            // Returning here keeps the remaining rows out of the list until the flag is set.
            return
        }
        itemsIndexed(remainingResults) { listIndex, searchResult ->
            LocationTableCell(
                startContent = searchResult.startContent,
                title = searchResult.locationName,
                subtitle = searchResult.addressLine1,
                onClick = { onSearchResultClicked.invoke(searchResult) },
            )
            // As above, the last remaining row gets no divider below it.
            if (remainingResults.lastIndex != listIndex) {
                DividerWithWidth(56.dp, 16.dp)
            }
        }
    }
}

/**
 * A full-screen tint behind the panel that closes the search when tapped, with no ripple because
 * indication is null. Clicks are enabled only while isVisible is true, so taps during the fade-out
 * do not call onClick again.
 */
@Composable
private fun Scrim(
    isVisible: Boolean,
    onClick: () -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = isVisible,
                onClick = onClick,
            ),
        color = LocalThemeColors.current.scrim,
    ) {}
}

/**
 * Shows or hides the search over the map. It collects the view model state, and when a result is
 * tapped it reports the selection to the view model before passing that location's details to the
 * matching callback.
 */
@Composable
fun BoxWithConstraintsScope.SearchScreen(
    isVisible: Boolean,
    onSearchScreenClose: () -> Unit,
    onZendeNoLocationClicked: (LocationDetails) -> Unit,
    onMapLocationClicked: (PlaceDetails) -> Unit,
    viewModel: MapSearchViewModel = hiltViewModel(),
) {
    // collectAsState without an initial value needs a StateFlow, so the first composition already
    // uses the flow's current value.
    val viewState by viewModel.state.collectAsState()
    // Shared by the scrim tap, the Done link and the swipe-down collapse, so each of them clears
    // the search before the caller is told.
    val onClose = {
        viewModel.clearSearch()
        onSearchScreenClose.invoke()
    }

    AnimatedVisibility(
        visible = isVisible,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        Scrim(isVisible, onClose)
    }

    // The offset lambdas return the panel's full height, so the panel enters from fully below its
    // resting place and leaves the same way while the scrim fades.
    AnimatedVisibility(
        visible = isVisible,
        enter = slideInVertically(initialOffsetY = { it }),
        exit = slideOutVertically(targetOffsetY = { it }),
    ) {
        // selectSearchResult runs first for both location kinds. Map locations then pass their
        // place, and ZendeNo locations pass their location.
        SearchContent(
            viewState,
            onSearchBarValueChanged = viewModel::onSearchBarValueChanged,
            onSearchDone = onClose,
            onSearchResultClicked = {
                viewModel.selectSearchResult(it)
                when (it) {
                    is NamedLocation.MapLocation -> onMapLocationClicked(it.place)
                    is NamedLocation.ZendeNoLocation -> {
                        // Only ZendeNo locations are logged here, with the search screen as the
                        // source and the location type mapped to its display type.
                        LocationAnalytics.logLocationsDetails(
                            LocationAnalytics.LocationScreen.Search,
                            toDisplayType(it.location.locationType),
                        )
                        onZendeNoLocationClicked(it.location)
                    }
                }
            },
        )
    }
}
