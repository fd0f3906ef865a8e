/*
 * Renders the order-list screen in Compose: a scaffold whose toolbar has a back button, over
 * either an empty-state illustration or a lazy list of orders. Each order shows its date heading,
 * then a receipt header with its number and price, then its line items with dividers between them.
 * The screen reads only `items` and `isLoading` from `OstSeOrderListState` and reports back
 * presses and order taps to the caller. Tapping an order passes that order's `cartId` up through
 * `onOrderClicked`.
 */
package com.zendeno.ost.orders.orderlistse

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.ost.R as OstR
import com.zendeno.ost.common.extensions.formatPriceWithoutCurrency
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoProgressBarLoadingView
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.SectionTitleSubheading1
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextBlockSmallTitleIllustration
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.Toolbar
import com.zendeno.ui.compose.ToolbarBackButton
import com.zendeno.ui.compose.ost.OstReceiptHeader

@Composable
internal fun OstSeOrderList(
    state: OstSeOrderListState,
    onBackPressed: () -> Unit,
    onOrderClicked: (cartId: String) -> Unit,
) {
    ZendeNoScaffold(
        topBar = {
            Toolbar(
                title = stringResource(R.string.ost_receipts_action),
                modifier = Modifier.statusBarsPadding(),
                navIcon = {
                    ToolbarBackButton(LocalColors.current.contentOnPrimarySurface, backClicked = { onBackPressed() })
                },
            )
        },
        content = {
        if (state.items.isEmpty() && state.isLoading.not()) {
            // The empty state shows only when there are no items and loading has finished. While
            // the first load is running, the list branch is taken with nothing in it, so only the
            // progress view appears.
            Spacer(56.dp)
            TextBlockSmallTitleIllustration(
                title = stringResource(id = R.string.ost_postageBought_label),
                description = stringResource(id = R.string.ost_postageBought_text),
                image = painterResource(id = OstR.drawable.graphics_emptystate_order_list),
            )
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
            ) {
                // Each entry shows its own date heading, so two orders on the same date each
                // repeat it.
                items(state.items) { item ->
                    SectionTitleSubheading1(text = item.date)
                    // Only the cart id leaves this screen, so the caller must look the order up by
                    // that id.
                    OstOrder(item = item, onClick = { onOrderClicked(item.cartId) })
                }
            }
        }
        if (state.isLoading) {
            ZendeNoProgressBarLoadingView()
        }
        },
    )
}

@Composable
private fun OstOrder(
    modifier: Modifier = Modifier,
    item: OstSeOrderListItem,
    onClick: () -> Unit
) {
    Column(
        modifier = modifier.clickable(onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The price goes in as two arguments, the amount formatted without currency and the
        // currency on its own, so the header can place them separately.
        OstReceiptHeader(
            stringResource(R.string.ost_se_receipt_list_receipt_number_label),
            item.number,
            stringResource(R.string.ost_se_receipt_list_receipt_price_label),
            item.totalPrice.formatPriceWithoutCurrency(),
            item.totalPrice.currency
        )
        val padding = 16.dp
        // This divider separates the receipt header from the first line item.
        Divider(horizontalPadding = padding)
        item.items.forEachIndexed { index, orderItem ->
            OstOrderItem(orderItem)
            // Dividers go only between items, never after the last. For example, three items get
            // dividers after indexes 0 and 1. An empty item list shows just the header and its
            // divider.
            if (index != item.items.lastIndex) {
                Divider(horizontalPadding = padding)
            }
        }
    }
}

@Composable
private fun OstOrderItem(item: OstSeOrderListItem.Item) {
    // The fixed 60dp height keeps every item row the same size whatever its text.
    Row(
        modifier = Modifier
            .height(60.dp)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(item.name, style = TextStyles.bodyEmphasis, color = LocalColors.current.contentPrimary, modifier = Modifier.align(Alignment.CenterVertically))
        Spacer(4.dp)
        // The weight is always shown, and the quantity is added only when it is above one. A
        // weight of 2 with quantity 3 gives "2 × 3", while quantity 1 gives just "2".
        Text(
            text = listOfNotNull(
                item.weight.toString(),
                if (item.quantity > 1) item.quantity.toString() else null,
            ).joinToString(" × "),
            style = TextStyles.descriptionEmphasis,
            color = LocalColors.current.contentSecondary,
            modifier = Modifier.padding(top = 2.dp).align(Alignment.CenterVertically)
        )
    }
}
