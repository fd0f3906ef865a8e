/*
 * Renders an address search sheet in Compose: an optional search field above a body chosen by the
 * AddressRecord state, which can be a spinner, an error panel, a hint, a no-results panel or a
 * result list. The search text lives in local remembered state, and each edit is passed out
 * through onSearchTermChanged, while state and items arrive as parameters. List rows are drawn by
 * SearchAddressResult, wrapped in SearchAddressResultWithSwipeDismiss when hasPreviousItems is
 * true. Both report taps and dismissals by list position rather than by item. Starting a scroll of
 * the list hides the soft keyboard.
 */
package app.payment.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.addresssearch.AddressSearchDrawables
import app.resources2.StringIds
import app.ui.compose.AppTypography
import app.ui.compose.BottomSheetSearchField
import app.ui.compose.ComponentState
import app.ui.compose.InputFieldSearchWithTextFieldValue
import app.ui.compose.LeadingIcon
import app.ui.compose.ListDivider
import app.ui.compose.LocalAppColors
import app.ui.compose.TextBlocks
import app.ui.compose.progressBarWithState
import app.ui.compose.scaledTextStyle
import app.ui.compose.spacer
import com.zendeno.common.views.DrawableIds

/**
 * Callbacks receive the item's position in items, so the caller must resolve that index against
 * the same list it passed in for this composition.
 */
@Composable
fun SearchAddress(
    state: AddressRecord,
    hasPreviousItems: Boolean,
    showRecipients: Boolean,
    items: List<SearchAddressDataItem>,
    onSearchTermChanged: (String) -> Unit,
    onAddressSelected: (index: Int) -> Unit,
    onItemSwipeDismissed: (index: Int) -> Unit
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // The query starts empty and is not seeded from any parameter, so it is lost whenever this
    // composable leaves composition.
    var query by remember { mutableStateOf(TextFieldValue("")) }
    // The header needs both flags because an empty list shows the no-results panel rather than a
    // header over nothing.
    val isPreviousHeaderEnabled = hasPreviousItems && items.isNotEmpty()
    val lazyListState = rememberLazyListState()

    // Keying on isScrollInProgress restarts the effect at both the start and the end of a scroll,
    // and the check below lets only the start hide the keyboard; the controller can be null, hence
    // the safe call.
    LaunchedEffect(lazyListState.isScrollInProgress) {
        if (lazyListState.isScrollInProgress) {
            // On scrolling, close the keyboard if open
            keyboardController?.hide()
        }
    }

    Column(
            modifier = Modifier
                    .fillMaxSize()
                    .imePadding()
    ) {
        // Without this field the query can never change, so in Idle the hint stays up unless the
        // previous-items header is enabled.
        if (showRecipients) {
            spacer(20.dp)
            BottomSheetSearchField(
                    value = query,
                    hint = stringResource(StringIds.search_address_recipients_hitta_dot_se_hint),
                    onValueChange = {
                        query = it
                        onSearchTermChanged(it.text)
                    }
            )
        }
        // Loading, Error, NetworkError and Idle each get their own body, and any other
        // AddressRecord value draws nothing below the field.
        when (state) {
            AddressRecord.Loading -> {
                Box(
                        modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 64.dp),
                        contentAlignment = Alignment.Center
                ) {
                    progressBarWithState(
                            modifier = Modifier.size(48.dp),
                            state = ComponentState.Loading
                    )
                }
            }
            // Error and NetworkError share the same icon and tint and differ only in their title
            // and text strings.
            AddressRecord.Error ->
                TextBlocks.FullScreenTextWithIcon(
                        icon = painterResource(DrawableIds.ic_large_search_off),
                        iconTint = LocalAppColors.current.iconSecondary,
                        title = stringResource(StringIds.general_somethingWentWrong_label),
                        text = stringResource(StringIds.general_somethingWentWrong_text)
                )
            AddressRecord.NetworkError ->
                TextBlocks.FullScreenTextWithIcon(
                        icon = painterResource(DrawableIds.ic_large_search_off),
                        iconTint = LocalAppColors.current.iconSecondary,
                        title = stringResource(StringIds.general_noConnection_label),
                        text = stringResource(StringIds.general_noConnection_text)
                )
            AddressRecord.Idle -> {
                // Worked cases: a query of "a" with hasPreviousItems false shows this hint even if
                // items is non-empty; "ab" with no items shows the no-results panel; with previous
                // items and a non-empty list, the list shows at any query length.
                if (query.text.length < 2 && isPreviousHeaderEnabled.not()) {
                    Column(
                            modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(vertical = 64.dp, horizontal = 32.dp),
                            horizontalAlignment = Alignment.CenterHorizontally // Centers content horizontally
                    ){
                        Image(
                                painter = painterResource(AddressSearchDrawables.ic_hitta_dot_se),
                                contentDescription = null
                        )
                        Text(
                                modifier = Modifier.padding(top = 8.dp),
                                text = stringResource(StringIds.search_address_hitta_dot_se),
                                style = scaledTextStyle(AppTypography.subheading2),
                                color = LocalAppColors.current.textSecondary
                        )
                    }

                } else if (items.isEmpty()) {
                    TextBlocks.FullScreenTextWithIcon(
                            icon = painterResource(DrawableIds.ic_large_search_off),
                            iconTint = LocalAppColors.current.iconSecondary,
                            title = stringResource(StringIds.search_address_no_results_title),
                            text = stringResource(StringIds.search_address_no_results_subtitle)
                    )
                } else {
                    // Reaching this branch means items is non-empty, because the two earlier cases
                    // cover the short-query and empty-list states.
                    spacer(8.dp)
                    if (isPreviousHeaderEnabled) {
                        // The companies title needs showRecipients and a company as the first
                        // item; the rest of the list is not checked, so a mixed list takes its
                        // title from item zero.
                        val titleId =
                                if (showRecipients && items.firstOrNull()?.isCompany == true) {
                                    StringIds.search_address_previous_companies
                                } else {
                                    StringIds.search_address_previously_used_addresses
                                }
                        TextBlocks.SectionTitleSubheading1(stringResource(titleId))
                    }
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth(),
                        state = lazyListState
                    ) {
                        // The index prefix keeps keys unique when two items share a title and
                        // subtitle, which LazyColumn requires; for example, two "Main St" rows
                        // with empty subtitles become "0:Main St" and "1:Main St".
                        itemsIndexed(items,
                            key = { index, item: SearchAddressDataItem -> "$index:${item.title}${item.subtitle}" }) { index, item ->
                            if (hasPreviousItems) {
                                SearchAddressResultWithSwipeDismiss(index, item, onAddressSelected, onItemSwipeDismissed)
                            } else {
                                SearchAddressResult(index, item, onAddressSelected)
                            }

                            // Add a divider after every item except the last one, unless there is only one item
                            if (items.lastIndex != index || items.size == 1) {
                                // With three items, dividers follow indices 0 and 1; with a single
                                // item, one divider follows index 0.
                                ListDivider(16.dp)
                            }
                        }
                    }
                }
            }


            else -> {
                // Nothing to show for other states
            }
        }
    }
}

/**
 * Draws one tappable row: an apartment icon for a company and a user icon otherwise, with the
 * item's title and subtitle, and a click reports only the row's index.
 */
@Composable
private fun SearchAddressResult(
        index: Int,
        item: SearchAddressDataItem,
        onAddressSelected: (index: Int) -> Unit
) {
    // The explicit background fills the row so the swipe container behind it stays hidden while
    // the row sits at rest.
    InputFieldSearchWithTextFieldValue(
            modifier = Modifier
                    .fillMaxWidth()
                    .background(LocalAppColors.current.backgroundPrimary),
            leadingIcon = LeadingIcon.Drawable(
                    if (item.isCompany) DrawableIds.ic_apartment else DrawableIds.ic_user,
                    LocalAppColors.current.iconPrimary
            ),
            title = item.title,
            subtitle = item.subtitle,
            onClick = {
                onAddressSelected(index)
            }
    )
}

/**
 * Reuses the plain row as swipe content, so tap handling stays identical and a completed dismiss
 * reports the same index to onItemSwipeDismissed.
 */
@Composable
private fun SearchAddressResultWithSwipeDismiss(
        index: Int,
        item: SearchAddressDataItem,
        onAddressSelected: (index: Int) -> Unit,
        onItemSwipeDismissed: (index: Int) -> Unit
) {
    SwipeToDismiss(
            content = {
                SearchAddressResult(
                        index = index,
                        item = item,
                        onAddressSelected = onAddressSelected
                )
            },
            onDismiss = {
                onItemSwipeDismissed(index)
            }
    )
}
