/*
 * Turns the list state into LazyColumn rows. The class is itself a function of LazyListScope, so
 * an instance can be passed directly as list content. Each entry of state.items becomes one row
 * chosen by its subtype and keyed through uniqueKey. Rows take their data from the item, while the
 * destination, postcards and not-sent rows also read screen-wide fields from the same state.
 * Clicks go to the constructor callbacks, with the cart id, product type, URI or message id
 * attached where the row has one.
 */
package com.zendeno.ost.selectproduct.compose

import android.net.Uri
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.data.InAppMessageId
import com.zendeno.inappmessaging.ui.InAppMessage
import com.zendeno.ost.common.extensions.formatTotalCost
import com.zendeno.ui.compose.SectionTitleSubheading1

// Builds the rows of the product list, one composable per item type.
internal class OstProductListContent(
    private val state: OstProductListState,
    private val onNotSentLetterCodeClick: (String) -> Unit,
    private val onNotSentInfoClick: () -> Unit,
    private val onNotSentWaybillClick: (String) -> Unit,
    private val onDestinationClick: () -> Unit,
    private val onUriSelected: (Uri) -> Unit,
    private val onProductTypeClick: (OstProductType) -> Unit,
    private val onProductTypeAltClick: (OstProductType) -> Unit,
    private val onPostcardsLinkoutClick: () -> Unit,
    private val onInAppMessageClick: (InAppMessageId) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        with(lazyColumn) {
            // Keys come from each item rather than its position, so rows keep their identity when
            // entries are inserted or reordered.
            itemsIndexed(
                items = state.items,
                key = { _, item ->
                    uniqueKey(item)
                },
            ) { index, item ->
                when (item) {
                    is OstProductListItem.Title -> {
                        val title = stringResource(item.titleRes)
                        SectionTitleSubheading1(title)
                    }
                    is OstProductListItem.Destination -> {
                        // A null destinationName becomes an empty string, so the label is always
                        // formatted; isInternational true picks the international label and false
                        // the domestic one.
                        val label = if (state.isInternational) {
                            stringResource(R.string.ost_destinationInternational_label, state.destinationName ?: "")
                        } else {
                            stringResource(R.string.ost_destinationDomestic_label, state.destinationName ?: "")
                        }
                        Destination(
                            countryFlagCode = state.destinationCountryFlag,
                            label = label,
                            onClick = onDestinationClick
                        )
                    }
                    is OstProductListItem.Product -> {
                        // Both clicks pass the same item.type, and only the receiving callback
                        // differs; the price shown is fromPrice run through formatTotalCost.
                        OstProduct(
                            imageRes = item.imageRes,
                            title = item.title,
                            description = AnnotatedString(item.description),
                            cost = item.fromPrice.formatTotalCost(),
                            onClick = { onProductTypeClick(item.type) },
                            onClickAlt = { onProductTypeAltClick(item.type) },
                        )
                        // Only product and link rows append a divider, and the helper gets the
                        // row's index in state.items together with the whole state.
                        AppendDividerForIndex(state, index)
                    }
                    is OstProductListItem.ProductLink -> {
                        OstProductLink(
                            item = item,
                            onClick = { uri -> onUriSelected(uri) }
                        )
                        AppendDividerForIndex(state, index)
                    }
                    is OstProductListItem.InAppMessagingBanner -> {
                        // Top padding is 4.dp when addTopSpacing is set and 0.dp otherwise; a
                        // click reports only the message id.
                        InAppMessage(
                            modifier = Modifier.padding(top = if (item.addTopSpacing) 4.dp else 0.dp),
                            data = item.data,
                            onClick = {
                                onInAppMessageClick(item.data.id)
                            }
                        )
                    }
                    // This case matches by equality rather than by type because the entry carries
                    // no per-item data; its only input is the promotion flag from state.
                    OstProductListItem.PostcardsLinkout -> {
                        PostcardsLinkout(
                            isPostcardsWinterPromotionEnabled = state.isPostcardsWinterPromotionEnabled,
                            onClick = onPostcardsLinkoutClick
                        )
                    }
                    is OstProductListItem.NotSentLetterCode -> {
                        // Both not-sent rows share state.shouldAnimateCartId and the info
                        // callback, while the main click sends the row's own cartId.
                        NotSentLetterCode(
                            shouldAnimate = state.shouldAnimateCartId,
                            item = item,
                            onClick = {
                                onNotSentLetterCodeClick(item.cartId)
                            },
                            onInfoClick = onNotSentInfoClick
                        )
                    }
                    is OstProductListItem.NotSentWaybill -> {
                        NotSentWaybill(
                            shouldAnimate = state.shouldAnimateCartId,
                            item = item,
                            onClick = {
                                onNotSentWaybillClick(item.cartId)
                            },
                            onInfoClick = onNotSentInfoClick
                        )
                    }
                }
            }
        }
    }
}
