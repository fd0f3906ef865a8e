/*
 * Renders an address search panel: an optional search field on top, then content chosen by the
 * given state. The states are a loading spinner, idle content (a prompt, a no-results block or a
 * result list), a generic error and a connection error. The typed text lives in remembered local
 * state and is forwarded as plain text through onSearchTermChanged. Rows report their list index
 * to onAddressSelected or onItemSwipeDismissed, so callers resolve indexes against the same items
 * list they passed in. Scrolling the result list hides the soft keyboard.
 */
package com.zendeno.ost.common.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import com.zendeno.common.translations.R
import com.zendeno.common.views.R as ViewsR
import com.zendeno.ost.common.R as OstR
import app.ui.compose.BottomSheetSearchField
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.ZendeNoProgressBar
import com.zendeno.ui.compose.ProgressBarState
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TableCellDescriptionBelow
import com.zendeno.ui.compose.TextBlockSmallTitleIcon
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.SectionTitleSubheading1
import com.zendeno.ui.compose.LocalColors

/**
 * The caller owns results and state, but the typed text lives inside this composable, so the
 * caller cannot clear or preset the field through these parameters.
 */
@Composable
public fun SearchAddress(
    state: SearchAddressState,
    showPreviousAddresses: Boolean,
    showSearchField: Boolean,
    items: List<SearchAddressDataItem>,
    onSearchTermChanged: (String) -> Unit,
    onAddressSelected: (index: Int) -> Unit,
    onItemSwipeDismissed: (index: Int) -> Unit,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // A full TextFieldValue is kept rather than a String so cursor and selection survive
    // recomposition while the user types.
    val searchValue = remember { mutableStateOf(TextFieldValue()) }

    // Both flags must hold: with showPreviousAddresses true but an empty list this is false, so
    // the idle prompt can still appear.
    val isPreviousAddressesShown = showPreviousAddresses && items.isNotEmpty()

    val listState = rememberLazyListState()
    // The effect restarts each time the scroll flag flips, and the keyboard is hidden only on the
    // transition into scrolling; keyboardController may be null, in which case nothing happens.
    LaunchedEffect(listState.isScrollInProgress) {
        if (listState.isScrollInProgress) {
            keyboardController?.hide()
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (showSearchField) {
            Spacer(size = 20.dp)

            BottomSheetSearchField(
                searchTerm = searchValue.value,
                hint = stringResource(R.string.search_address_recipients_hitta_dot_se_hint)
            ) {
                // The local value is updated first so the field shows the new text, and only its
                // text part is passed on.
                searchValue.value = it
                onSearchTermChanged(it.text)
            }
        }

        // States other than the four handled below render nothing under the search field.
        when (state) {
            SearchAddressState.Loading -> {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 64.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    ZendeNoProgressBar(
                        modifier = Modifier.size(48.dp),
                        state = ProgressBarState.Loading
                    )
                }
            }
            SearchAddressState.Idle -> {
                // Checks run in order: with under 2 characters and no previous-address list, the
                // prompt wins even if items is non-empty; for example "a" with
                // showPreviousAddresses false shows the prompt. Otherwise an empty list gives the
                // no-results block, and anything else shows the list.
                if (searchValue.value.text.length < 2 && !isPreviousAddressesShown) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 32.dp, vertical = 64.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Image(
                            painter = painterResource(id = OstR.drawable.ic_hitta_dot_se),
                            contentDescription = null
                        )
                        Text(
                            text = stringResource(id = R.string.search_address_hitta_dot_se),
                            modifier = Modifier.padding(top = 8.dp),
                            color = LocalColors.current.contentSecondary,
                            style = TextStyles.description
                        )
                    }
                } else if (items.isEmpty()) {
                    TextBlockSmallTitleIcon(
                        painter = painterResource(id = ViewsR.drawable.ic_large_search_off),
                        color = LocalColors.current.contentTertiary,
                        title = stringResource(id = R.string.search_address_no_results_title),
                        description = stringResource(id = R.string.search_address_no_results_subtitle),
                    )
                } else {
                    Spacer(size = 8.dp)

                    if (isPreviousAddressesShown) {
                        // The companies heading is used only when the search field is visible and
                        // the first item is a company; an empty list falls back to the generic
                        // heading because null is not equal to true.
                        val title = when {
                            showSearchField && items.firstOrNull()?.isCompany == true -> R.string.search_address_previous_companies
                            else -> R.string.search_address_previously_used_addresses
                        }
                        SectionTitleSubheading1(
                            text = stringResource(id = title)
                        )
                    }

                    // This list shares listState with the effect above, which is what ties
                    // scrolling here to hiding the keyboard.
                    LazyColumn(
                        modifier = Modifier.fillMaxWidth(),
                        state = listState,
                    ) {
                        // Keys come from index, title and subtitle, so two items with equal text
                        // still get distinct keys.
                        itemsIndexed(
                            items = items,
                            key = SearchItemKeyFunction::itemKey
                        ) { index, item ->
                            if (showPreviousAddresses) {
                                // The branch follows showPreviousAddresses itself, but in this
                                // branch items is non-empty, so it matches
                                // isPreviousAddressesShown.
                                SearchAddressResultWithSwipeDismiss(
                                    index = index,
                                    item = item,
                                    onAddressSelected = onAddressSelected,
                                    onItemSwipeDismissed = onItemSwipeDismissed
                                )
                            } else {
                                SearchAddressResult(
                                    index = index,
                                    item = item,
                                    onClick = onAddressSelected
                                )
                            }
                            // Every row except the last gets a divider, and a lone row gets one
                            // too; with 3 items indices 0 and 1 get dividers, with 1 item index 0
                            // does.
                            if (items.size == 1 || index != items.lastIndex) {
                                Divider(startIndent = 16.dp)

                            }
                        }
                    }
                }
            }

            // The generic failure message reuses the no-results icon, so only the texts tell the
            // two apart.
            SearchAddressState.Error -> {
                TextBlockSmallTitleIcon(
                    painter = painterResource(id = ViewsR.drawable.ic_large_search_off),
                    color = LocalColors.current.contentTertiary,
                    title = stringResource(id = R.string.general_somethingWentWrong_label),
                    description = stringResource(id = R.string.general_somethingWentWrong_text),
                )
            }

            // The connection message uses the same layout and icon as the generic error, with its
            // own texts.
            SearchAddressState.NetworkError -> {
                TextBlockSmallTitleIcon(
                    painter = painterResource(id = ViewsR.drawable.ic_large_search_off),
                    color = LocalColors.current.contentTertiary,
                    title = stringResource(id = R.string.general_noConnection_label),
                    description = stringResource(id = R.string.general_noConnection_text),
                )
            }

            else -> {
                // NOOP
            }
        }
    }
}

/**
 * One result row: the icon is an apartment for companies and a person otherwise, and a tap reports
 * the row's index rather than the item.
 */
@Composable
private fun SearchAddressResult(
    index: Int,
    item: SearchAddressDataItem,
    onClick: (Int) -> Unit
) {
    TableCellDescriptionBelow(
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalColors.current.surfaceElevated),
        label = item.title,
        description = item.subtitle,
        startContent = TableCellDescriptionBelow.StartContent.Icon(
            iconRes = if (item.isCompany) ViewsR.drawable.ic_apartment else ViewsR.drawable.ic_user,
            iconTint = LocalColors.current.contentAccent
        ),
        onClick = { onClick(index) }
    )
}

/**
 * Wraps a normal result row in a swipe-to-dismiss container; tapping still selects, and the swipe
 * action reports the same index to onItemSwipeDismissed.
 */
@Composable
private fun SearchAddressResultWithSwipeDismiss(
    index: Int,
    item: SearchAddressDataItem,
    onAddressSelected: (Int) -> Unit,
    onItemSwipeDismissed: (Int) -> Unit
) {
    ZendeNoSwipeToDismiss(
        dismissContent = { SearchAddressResult(index = index, item = item, onClick = onAddressSelected) },
        onSwipeActionClicked = { onItemSwipeDismissed(index) },
    )
}
