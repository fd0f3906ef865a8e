/*
 * Draws the receipts list screen from an OstSeOrderListState: a toolbar with a back button, then
 * either an empty-state illustration or a lazy list of orders, plus a progress view while loading.
 * Each order shows its date heading, a receipt header with number and formatted total, then its
 * items separated by dividers. Tapping anywhere on an order passes its cartId to onOrderClicked.
 * The screen keeps no state of its own and redraws from whatever state the caller passes in.
 */
package app.orders.ost

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.formatting.formatAmount
import app.resources2.StringIds
import app.ui.compose.Divider
import app.ui.compose.ZendeNoScaffold
import app.ui.compose.TextBlockSmallTitleIllustration
import app.ui.compose.ThemeColors
import app.ui.compose.TypographyDefaults
import app.ui.compose.progressBarLoadingView
import app.ui.compose.SectionTitleSubheading1
import app.ui.compose.spacer
import app.ui.compose.styledToolbar
import app.ui.compose.toolbarBackButton
import resources.DrawableIds
import ui.ost.ReceiptHeader

@Composable
fun OrderListScreen(
    state: OstSeOrderListState,
    onBackPressed: () -> Unit,
    onOrderClicked: (String) -> Unit,
) {
    ZendeNoScaffold(
        topBar = {
            styledToolbar(
                modifier = Modifier.statusBarsPadding(),
                title = stringResource(StringIds.ost_receipts_action),
                navigationIcon = {
                    toolbarBackButton(
                        color = ThemeColors.current.iconColor,
                        onClick = { onBackPressed() },
                    )
                }
            )
        }
    ) {
        // The empty illustration needs both an empty list and a finished load, so the default
        // state (loading, no items) shows an empty list with the progress view rather than the
        // empty message.
        if (state.items.isEmpty() && !state.isLoading) {
            spacer(56.dp)
            TextBlockSmallTitleIllustration(
                illustration = painterResource(DrawableIds.graphics_emptystate_order_list),
                title = stringResource(StringIds.ost_postageBought_label),
                subtitle = stringResource(StringIds.ost_postageBought_text)
            )
        } else {
            LazyColumn(modifier = Modifier.fillMaxWidth()) {
                // Every order gets its own date heading, so two orders from the same day repeat
                // that date.
                items(state.items) { item ->
                    SectionTitleSubheading1(text = item.date)
                    // The callback gets cartId, not the displayed order number.
                    renderOrder(order = item, onClick = { onOrderClicked(item.cartId) })
                }
            }
        }

        // This check is separate from the branch above, so the progress view also appears while a
        // non-empty list is still loading.
        if (state.isLoading) {
            progressBarLoadingView()
        }
    }
}

@Composable
private fun renderOrder(
    modifier: Modifier = Modifier,
    order: OstSeOrderListItem,
    onClick: () -> Unit
) {
    // The click area is the whole column, covering the header and every item row.
    Column(
        modifier = modifier.clickable(onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ReceiptHeader(
            orderNumberLabel = stringResource(StringIds.ost_se_receipt_list_receipt_number_label),
            orderNumber = order.number,
            orderPriceLabel = stringResource(StringIds.ost_se_receipt_list_receipt_price_label),
            orderPrice = order.totalPrice.formatAmount(),
            currency = order.totalPrice.currency,
        )

        Divider(16.dp)

        // Dividers go only between items: three items get two dividers after the header's divider,
        // one item gets none, and an empty items list leaves only the header and its divider.
        order.items.forEachIndexed { index, item ->
            renderOrderItem(item)

            if (index != order.items.lastIndex) {
                Divider(16.dp)
            }
        }
    }
}

@Composable
private fun renderOrderItem(item: OstSeOrderListItem.Item) {
    // Each row has a fixed height of 60dp, whatever the length of the name.
    Row(
        modifier = Modifier
            .height(60.dp)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = item.name,
            modifier = Modifier.align(Alignment.CenterVertically),
            color = ThemeColors.current.primaryTextColor,
            style = TypographyDefaults.bodyMedium
        )
        // For example, weight text W with quantity 3 gives "W × 3", while a quantity of 1 or less
        // gives just W.
        spacer(4.dp)
        // Weight, followed by the quantity only when more than one
        Text(
            text = listOfNotNull(
                item.weight.toString(),
                if (item.quantity > 1) item.quantity.toString() else null
            ).joinToString(" \u00d7 "),
            modifier = Modifier
                .padding(top = 2.dp)
                .align(Alignment.CenterVertically),
            color = ThemeColors.current.secondaryTextColor,
            style = TypographyDefaults.labelLarge
        )
    }
}
