/*
 * Renders a location search overlay inside a BoxWithConstraints: a tappable scrim behind a sheet
 * that slides up from the bottom and holds a search field and a result area. The sheet reads
 * SearchViewState from the view model's state flow and switches its body between an empty-history
 * hint, the previous searches, a no-results block and sectioned results. Typing goes back to the
 * model through onSearchBarValueChanged, and clicked results go to a SearchResultClickHandler
 * built with both selection callbacks. Tapping the scrim, pressing the close button or swiping the
 * sheet down all run the same close lambda, which clears the query before calling
 * onSearchScreenClose. Each result section shows two rows and keeps the rest behind a show-more
 * button until it is pressed.
 */
package com.zendeno.map.findpostnordlocations.ui

import androidx.annotation.StringRes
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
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
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.melsanor.apputils.common.util.isNotEmpty
import com.zendeno.common.analytics.MapAnalytics
import com.zendeno.common.translations.R
import com.zendeno.common.views.R as ViewsR
import com.zendeno.map.findpostnordlocations.ZendeNoLocationId
import com.zendeno.map.findpostnordlocations.SearchResult
import com.zendeno.map.findpostnordlocations.SearchViewModel
import com.zendeno.map.findpostnordlocations.SearchViewState
import com.zendeno.map.repository.AddressState
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.InputFieldSearchWithTextFieldValue
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.TableCellLocationList
import com.zendeno.ui.compose.PlatelessButton
import com.zendeno.ui.compose.SectionTitleSubheading1
import com.zendeno.ui.compose.TextBlockSmallTitleIcon
import com.zendeno.ui.compose.bottomsheets.BottomSheetCloseButtonWithoutPadding
import kotlinx.coroutines.delay

/**
 * Needs BoxWithConstraintsScope because SearchContent reads maxHeight from it. Both
 * AnimatedVisibility blocks use the same visible flag, so the scrim fades while the sheet slides.
 */
@Suppress("LongMethod", "LongParameterList")
@Composable
fun BoxWithConstraintsScope.SearchScreen(
    visible: Boolean,
    onSearchScreenClose: () -> Unit,
    onZendeNoLocationClicked: (ZendeNoLocationId) -> Unit,
    onMapLocationClicked: (AddressState) -> Unit,
    model: SearchViewModel = hiltViewModel(),
) {
    // collectAsState recomposes this screen each time the flow emits a new SearchViewState.
    val searchViewState by model.searchViewStateFlow.collectAsState()
    // Calls model.clearSearchQuery before onSearchScreenClose, so a query is not kept after the
    // screen closes, whichever of the three close paths ran.
    val onSearchCloseWithResetQuery = {
        model.clearSearchQuery()
        onSearchScreenClose()
    }

    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        Scrim(
            visible = visible,
            onClick = onSearchCloseWithResetQuery
        )
    }

    AnimatedVisibility(
        visible = visible,
        enter = slideInVertically { it },
        exit = slideOutVertically { it }
    ) {
        SearchContent(
            searchViewState = searchViewState,
            onSearchBarValueChanged = { model.onSearchBarValueChanged(it) },
            onSearchDone = onSearchCloseWithResetQuery,
            onSearchResultClicked = {
                SearchResultClickHandler(
                    viewModel = model,
                    onAddressSelected = onMapLocationClicked,
                    onZendeNoLocationSelected = onZendeNoLocationClicked,
                ).onResultSelected(searchResult = it)
            },
        )
    }
}

/**
 * Full-size Surface in the alert background colour, used as a dimmed backdrop whose tap closes the
 * search.
 */
@Composable
private fun Scrim(
    visible: Boolean,
    onClick: () -> Unit,
) {
    // Remembered so the same interaction source survives recomposition. With indication = null the
    // tap shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // enabled follows visible, so once visible turns false the clickable is disabled and a tap
    // during the fade-out does not call onClick again.
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .clickable(
                indication = null,
                interactionSource = interactionSource,
                enabled = visible,
                onClick = onClick,
            ),
        color = LocalColors.current.backgroundAlert,
    ) {}
}

/**
 * Builds the sheet: a swipeable Surface with the search field and close button on top, then a body
 * chosen by the SearchViewState subtype.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BoxWithConstraintsScope.SearchContent(
    searchViewState: SearchViewState,
    onSearchBarValueChanged: (TextFieldValue) -> Unit,
    onSearchDone: () -> Unit,
    onSearchResultClicked: (SearchResult) -> Unit,
) {
    @Suppress("DEPRECATION")
    val focusManager = LocalFocusManager.current

    // Starts at Expanded, and confirmStateChange accepts every change, so any swipe that reaches
    // Collapsed is allowed.
    @Suppress("DEPRECATION")
    val swipeableState = rememberSwipeableState(
        SearchScreenSwipeState.Expanded,
        confirmStateChange = { true },
    )

    // Converts the box's maxHeight from dp to pixels for the Collapsed anchor. For example, 800dp
    // at density 2.5 gives 2000px, so the anchors are 0f and 2000f.
    val screenHeight = with(LocalDensity.current) { maxHeight.toPx() }
    val keyboardController = LocalSoftwareKeyboardController.current

    // Swiping the sheet down closes the search
    LaunchedEffect(swipeableState.targetValue) {
        // The effect restarts whenever targetValue changes. Only a Collapsed target hides the
        // keyboard and then runs onSearchDone, which is the close-and-clear lambda from
        // SearchScreen.
        if (swipeableState.targetValue == SearchScreenSwipeState.Collapsed) {
            keyboardController?.hide()
            onSearchDone()
        }
    }

    // The 50dp top padding leaves a strip of scrim above the sheet. imePadding keeps the content
    // above the keyboard. The swipeable modifier feeds vertical drags into swipeableState, which
    // the effect above watches.
    @Suppress("DEPRECATION")
    Surface(
        modifier = Modifier
            .fillMaxHeight()
            .fillMaxWidth()
            .padding(top = 50.dp)
            .imePadding()
            .swipeable(
                state = swipeableState,
                anchors = mapOf(
                    0f to SearchScreenSwipeState.Expanded,
                    screenHeight to SearchScreenSwipeState.Collapsed
                ),
                orientation = Orientation.Vertical,
            )
    ) {
        Column(
            modifier = Modifier
                .background(LocalColors.current.backgroundPrimary),
            verticalArrangement = Arrangement.Top,
        ) {
            Box {
                // The 56dp end padding leaves room for the close button, which the enclosing Box
                // draws over the top-end corner.
                Row(
                    modifier = Modifier
                        .padding(
                            start = 16.dp,
                            end = 56.dp,
                            top = 16.dp,
                        ),
                    horizontalArrangement = Arrangement.Start,
                ) {
                    SearchField(
                        modifier = Modifier.weight(1.0f),
                        textFieldValue = searchViewState.searchTerm,
                        hint = stringResource(id = R.string.general_search_action),
                        onValueChanged = onSearchBarValueChanged,
                    )
                }

                BottomSheetCloseButtonWithoutPadding(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(
                            top = 8.dp,
                            end = 8.dp,
                        ),
                    onCloseClick = onSearchDone
                )
            }

            // The body depends on the state subtype. For Results, pressing show more clears focus,
            // which hides the cursor in the search field.
            when (searchViewState) {
                is SearchViewState.Default -> {
                    val previousSearches = searchViewState.previousSearches
                    // Default with no previous searches shows an explanatory block. Any history
                    // shows the previous searches list instead.
                    if (previousSearches.isEmpty()) {
                        TextBlockSmallTitleIcon(
                            painter = painterResource(ViewsR.drawable.ic_large_location),
                            color = LocalColors.current.contentTertiary,
                            title = stringResource(id = R.string.mapFilter_zendenoLocationsPlaces_label),
                            description = stringResource(R.string.mapFilter_zendenoLocations_text),
                        )
                    } else {
                        PreviousSearchesList(searchResults = previousSearches, onSearchResultClicked)
                    }
                }

                is SearchViewState.NoResults -> TextBlockSmallTitleIcon(
                    painter = painterResource(ViewsR.drawable.ic_large_search_off),
                    color = LocalColors.current.contentTertiary,
                    title = stringResource(R.string.search_noResults_label),
                    description = stringResource(R.string.search_noResults_text),
                )

                is SearchViewState.Results -> SearchResultsList(
                    results = searchViewState,
                    onShowMoreClicked = {
                        focusManager.clearFocus()
                    },
                    onSearchResultClicked = onSearchResultClicked
                )
            }
        }
    }
}

/**
 * Wraps InputFieldSearchWithTextFieldValue. It focuses the field and opens the keyboard once when
 * first composed, and drops focus after the keyboard is hidden.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
@Suppress("TooEagerDefaultValueDeclaration")
private fun SearchField(
    modifier: Modifier = Modifier,
    textFieldValue: TextFieldValue,
    hint: String,
    onValueChanged: (TextFieldValue) -> Unit,
) {
    // Both flags start true, so the first composition asks for focus and treats the field as
    // focused.
    var focusRequested by remember { mutableStateOf(true) }
    var isFocused by remember { mutableStateOf(true) }

    val imeVisible = WindowInsets.isImeVisible

    @Suppress("DEPRECATION")
    val focusManager = LocalFocusManager.current

    val keyboardController = LocalSoftwareKeyboardController.current

    val focusRequester: FocusRequester = remember { FocusRequester() }

    // Runs at first composition while focusRequested is true. Setting the flag to false first
    // means later restarts caused by imeVisible changes skip the body, so focus and keyboard are
    // requested only once.
    LaunchedEffect(focusRequested, imeVisible) {
        if (focusRequested) {
            focusRequested = false
            keyboardController?.show()
            focusRequester.requestFocus()
        }
    }

    // Restarts on each change of IME visibility or the flag, and a restart cancels a pending wait.
    // After 200ms, it clears focus only if the keyboard is still hidden and the initial request is
    // done. For example, when the field first opens, the flag turns false, the effect restarts,
    // and by then the keyboard is usually visible, so focus stays.
    LaunchedEffect(imeVisible, focusRequested) {
        delay(200)
        if (!imeVisible && !focusRequested) {
            focusManager.clearFocus()
        }
    }

    // The arguments are positional. isFocused is kept in sync through the callback, and the
    // trailing lambda is the search action.
    InputFieldSearchWithTextFieldValue(
        modifier,
        textFieldValue,
        hint,
        LocalColors.current.searchBackgroundOnSurfaceElevated,
        0.dp,
        0.dp,
        { onValueChanged(it) },
        focusRequester,
        isFocused,
        { isFocused = it },
    ) {
        // Logs the text as it stood at this composition.
        MapAnalytics.logLocationsSearch(textFieldValue.text)
    }
}

/**
 * Shows a section title followed by previous-search rows. Rows are built from startContent,
 * locationName and addressLine1, and addressLine2 is left empty.
 */
@Composable
fun PreviousSearchesList(
    searchResults: List<SearchResult>,
    onSearchResultClicked: (SearchResult) -> Unit,
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
    ) {
        item {
            SectionTitleSubheading1(stringResource(id = R.string.mapFilter_zendenoLocations_text))
        }

        itemsIndexed(searchResults) { index, item ->
            TableCellLocationList(
                startContent = item.startContent,
                locationName = item.locationName,
                addressLine1 = item.addressLine1,
                addressLine2 = "",
                onClick = { onSearchResultClicked(item) },
            )

            // A divider goes between rows but not after the last one. For example, three items get
            // dividers after index 0 and index 1.
            if (index != searchResults.lastIndex) {
                Divider(56.dp, 16.dp)
            }
        }
    }
}

@Composable
private fun SearchResultsList(
    results: SearchViewState.Results,
    onShowMoreClicked: () -> Unit,
    onSearchResultClicked: (SearchResult) -> Unit,
) {
    // Each section has its own show-more flag. The flags are remembered, so expansion survives
    // recomposition, and they return to false only when this list leaves composition.
    val showAll = remember { mutableStateOf(false) }
    val showAllPlaces = remember { mutableStateOf(false) }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
    ) {
        val zendeNoLocations = results.zendeNoLocations
        // A section with an empty list is skipped completely, header included.
        if (zendeNoLocations.isNotEmpty()) {
            searchResultList(
                results = zendeNoLocations,
                showMore = showAll,
                onShowMoreClicked = onShowMoreClicked,
                onSearchResultClicked = onSearchResultClicked,
                sectionTitle = R.string.mapFilter_zendenoLocations_label,
            )
        }

        val mapLocations = results.mapLocations
        if (mapLocations.isNotEmpty()) {
            searchResultList(
                results = mapLocations,
                showMore = showAllPlaces,
                onShowMoreClicked = onShowMoreClicked,
                onSearchResultClicked = onSearchResultClicked,
                sectionTitle = R.string.mapFilter_places_label,
            )
        }
    }
}

// Shows the first two results, the rest only after "show more" is clicked
@OptIn(ExperimentalFoundationApi::class)
private fun LazyListScope.searchResultList(
    results: List<SearchResult>,
    showMore: MutableState<Boolean>,
    onShowMoreClicked: () -> Unit,
    onSearchResultClicked: (SearchResult) -> Unit,
    @StringRes sectionTitle: Int,
) {
    // The header stays pinned while its section scrolls. The vertical gradient runs from the
    // opaque background to fully transparent, so rows fade out as they pass under the title.
    stickyHeader {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    brush = Brush.verticalGradient(
                        listOf(
                            LocalColors.current.backgroundPrimary,
                            LocalColors.current.backgroundPrimary.copy(alpha = 0.0f)
                        )
                    )
                )
        ) {
            SectionTitleSubheading1(stringResource(sectionTitle))
        }
    }

    // take(2) also works for shorter lists and returns one or zero items.
    val firstTwoItems = results.take(2)

    itemsIndexed(firstTwoItems) { index, item ->
        TableCellLocationList(
            startContent = item.startContent,
            locationName = item.locationName,
            addressLine1 = item.addressLine1,
            addressLine2 = "",
            onClick = { onSearchResultClicked(item) },
        )

        // A divider follows each of the first rows except the last one, unless more results come
        // after it. Size 1 gives no divider, size 2 gives one after index 0, and size 5 gives one
        // after both rows, separating them from the button or the rest of the list.
        if (index != firstTwoItems.lastIndex || results.size > 2) {
            Divider(56.dp, 16.dp)
        }
    }

    // For sizes 2 and below, the range 2..lastIndex is empty (for example 2..1), so the slice is
    // empty and no button is shown. Size 5 gives indices 2, 3 and 4.
    val restOfItems = results.slice(2..results.lastIndex)
    if (restOfItems.isNotEmpty()) {
        // The button sets the section's flag to true, which swaps the button for the remaining
        // rows. Nothing in this list sets the flag back to false.
        if (showMore.value.not()) {
            item {
                PlatelessButton(
                    text = stringResource(R.string.map_search_expand_button),
                    onClick = {
                        showMore.value = true
                        onShowMoreClicked()
                    },
                )
            }
        } else {
            // The remaining rows get dividers between them but none after the last.
            itemsIndexed(restOfItems) { index, item ->
                TableCellLocationList(
                    startContent = item.startContent,
                    locationName = item.locationName,
                    addressLine1 = item.addressLine1,
                    addressLine2 = "",
                    onClick = { onSearchResultClicked(item) },
                )

                if (index != restOfItems.lastIndex) {
                    Divider(56.dp, 16.dp)
                }
            }
        }
    }
}
