/*
 * Renders the order history screen: a toolbar with back navigation, then either an empty-state
 * illustration or a lazy list of orders, each showing a receipt header followed by its product
 * lines. The public composable reads everything from the passed state and holds none of its own.
 * It reports order clicks, by order number, and dialog dismissals through callbacks. The loading
 * overlay and error dialogs are drawn after whichever body is shown, so they can appear on top of
 * the list.
 */
package com.zendeno.ost.orders.orderlistdk

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.analytics.log
import com.zendeno.common.translations.R
import com.zendeno.ost.common.analytics.OstFlurryUtils
import com.zendeno.ost.common.compose.formatValidUntil
import com.zendeno.ost.common.extensions.formatPriceWithoutCurrency
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoProgressBarLoadingView
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.SectionTitleSubheading1
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextBlockSmallTitleIllustration
import com.zendeno.ui.compose.Toolbar
import com.zendeno.ui.compose.ToolbarBackButton
import com.zendeno.ui.compose.dialogs.GenericErrorDialog
import com.zendeno.ui.compose.dialogs.NetworkErrorDialog
import com.zendeno.ui.compose.ost.OstInfoTag
import com.zendeno.ui.compose.ost.OstProductTitle
import com.zendeno.ui.compose.ost.OstReceiptHeader

@Composable
fun OstDkOrderList(
    state: OstDkOrderListState,
    onBackClicked: () -> Unit,
    onOrderClicked: (orderNo: String) -> Unit,
    onDialogDismissed: () -> Unit,
) {
    // Keyed on Unit, so the screen view and history view are logged once when the screen enters
    // composition, not on every recomposition.
    LaunchedEffect(Unit) {
        log(AnalyticsScreenView.OstOrderList)
        OstFlurryUtils.logHistoryView()
    }

    ZendeNoScaffold(
        topBar = {
            Toolbar(
                modifier = Modifier.statusBarsPadding(),
                title = stringResource(R.string.ost_receipts_action),
                navIcon = { ToolbarBackButton(backClicked = onBackClicked) },
            )
        },
        content = {
        if (state.items.isEmpty() && !state.isLoading) {
            // The empty state appears only when there are no items and loading has finished.
            // During a first load with no items, the else branch renders an empty list under the
            // spinner instead.
            Spacer(56.dp)
            TextBlockSmallTitleIllustration(
                image = painterResource(id = com.zendeno.ost.R.drawable.graphics_emptystate_order_list),
                title = stringResource(id = R.string.ost_postageBought_label),
                description = stringResource(id = R.string.ost_postageBought_text),
            )
        } else {
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // Rows are keyed by orderNo so they keep their identity when the list changes.
                // LazyColumn throws if two orders share the same number.
                items(
                    items = state.items,
                    key = { it.orderNo },
                    contentType = { null },
                ) { item ->
                    SectionTitleSubheading1(text = item.title)
                    OstOrder(item = item) { onOrderClicked(item.orderNo) }
                }
            }
        }

        if (state.isLoading) {
            ZendeNoProgressBarLoadingView()
        }

        state.updateOrdersError?.let { error ->
            if (error.isNetworkError) {
                // Both dialogs stay visible while updateOrdersError is non-null, so dismissing one
                // only hides it if the caller clears that field.
                NetworkErrorDialog(onDialogDismissed)
            } else {
                GenericErrorDialog(onDialogDismissed)
            }
        }
    })
}

@Composable
private fun OstOrder(
    item: OstDkOrderListItem,
    onClick: () -> Unit,
) = Column(
    modifier = Modifier
        .background(LocalColors.current.backgroundPrimary)
        .clickable(onClick = onClick),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
) {
    OstReceiptHeader(
        leftTitle = stringResource(id = R.string.ost_se_receipt_list_receipt_number_label),
        leftValue = item.orderNo,
        totalTitle = stringResource(id = R.string.ost_se_receipt_list_receipt_price_label),
        price = item.orderPrice.formatPriceWithoutCurrency(),
        currency = item.orderPrice.currency,
    )
    // This divider always separates the header from the first product line, even when the order
    // has no items.
    Divider(16.dp)
    item.items.forEachIndexed { i, orderItem ->
        OstOrderItem(item = orderItem)
        // Dividers go only between lines: with three items, indices 0 and 1 add one and index 2
        // does not.
        if (i != item.items.lastIndex) Divider(16.dp)
    }
}

@Composable
private fun OstOrderItem(item: OstDkOrderListItem.Item) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        OstProductTitle(
            modifier = Modifier.weight(1f),
            productName = item.productName,
            weight = when {
                // With weight "2 kg" and quantity 3 the text becomes "2 kg × 3". Without a
                // quantity, the weight is shown alone.
                item.quantity != null -> "${item.weight} × ${item.quantity}"
                else -> item.weight
            },
        )
        // The tag is drawn only when validUntil is set and formatValidUntil returns data for it.
        // Otherwise the title takes the whole row through its weight modifier.
        item.validUntil?.let { formatValidUntil(it) }?.let { data ->
            OstInfoTag(
                text = data.infoTagText,
                color = data.infoTagColor,
            )
        }
    }
}
