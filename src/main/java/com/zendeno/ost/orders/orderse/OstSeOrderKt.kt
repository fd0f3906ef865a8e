/*
 * Renders a single receipt screen from an OstSeOrderState: a scaffold whose toolbar shows the
 * receipt number, then the product list, cart total, payment block and an order-again button. The
 * body appears only once state.order is non-null. Each user action is handed straight to a lambda
 * parameter, so the screen keeps no state of its own. The private helpers each read one
 * OstSeReceiptDetail and are called in a fixed top-to-bottom order inside one Column. An
 * order-again loading overlay is composed after the scaffold whenever state.orderAgainLoadingState
 * is set.
 */
package com.zendeno.ost.orders.orderse

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zendeno.common.translations.R
import com.zendeno.ost.common.extensions.formatPriceWithoutCurrency
import com.zendeno.ost.common.extensions.formatVatCost
import com.zendeno.ost.orders.OstOrderAgainButton
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.SectionTitleSubheading1
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TableCell
import com.zendeno.ui.compose.TableCellHeaderAbove
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.Toolbar
import com.zendeno.ui.compose.ToolbarCloseButton
import com.zendeno.ui.compose.costs.CostText
import com.zendeno.ui.compose.localColors
import com.zendeno.ui.compose.loadingscreen.LoadingScreen
import com.zendeno.ui.compose.loadingscreen.isCheck
import com.zendeno.ui.compose.ost.OstCartItem

@Composable
fun OstSeOrder(
    state: OstSeOrderState,
    onBackPressed: () -> Unit,
    onItemClicked:(String)-> Unit,
    onOrderAgainClicked: () -> Unit,
    onOrderAgainSuccess: () -> Unit,
    onOrderAgainLoadingDismissClicked: () -> Unit
) {
    ZendeNoScaffold(
        topBar = {
            Toolbar(
                modifier = Modifier.statusBarsPadding(),
                title = state.order?.let {
                    // The receipts label and the receipt number are joined by one space, so
                    // receipt number 4711 gives the label, a space and 4711; with a null order the
                    // title falls back to the label alone.
                    stringResource(R.string.ost_receipts_action) + " " + it.receiptNumber
                } ?: stringResource(R.string.ost_receipts_action),
                navIcon = {
                    ToolbarCloseButton(
                        tint = localColors.current.contentOnPrimarySurface,
                        closeClicked = onBackPressed
                    )
                }
            )
        },
        content = {
            state.order?.let { detail ->
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    // With a null order the content slot stays empty, so only the toolbar shows
                    // until the order is loaded.
                    SectionTitleSubheading1(text = stringResource(R.string.ost_se_receipt_details_products_title))
                    OstShoppingCartItem(detail,onItemClicked)
                    Divider(startIndent = 16.dp, color = localColors.current.contentAccent, thickness = 2.dp)
                    CartTotal(detail)
                    Payment(detail)
                    SectionTitleSubheading1(text = stringResource(R.string.ost_receiptOptions_label))
                    OstOrderAgainButton(onClick = onOrderAgainClicked)
                    Spacer(16.dp)
                    Divider(startIndent = 56.dp)
                    // Leaves 20 dp of space below the closing divider as the end of the scrolling
                    // content.
                    Spacer(16.dp+4.dp)
                }
            }
        }
    )

    // Composed after the scaffold so it draws over it. The dismiss button forwards to
    // onOrderAgainLoadingDismissClicked. onOrderAgainSuccess runs only when the progress bar
    // finishes in the check state, so a finish in any other state triggers nothing.
    state.orderAgainLoadingState?.let { loadingState ->
        LoadingScreen(
            modifier = Modifier.navigationBarsPadding(),
            viewState = loadingState,
            onButtonClick = { onOrderAgainLoadingDismissClicked() },
            onProgressBarFinished = { if (loadingState.isCheck) onOrderAgainSuccess() }
        )
    }
}

@Composable
private fun CartTotal(detail: OstSeReceiptDetail) {
    // The label column gets weight(1f) and takes all width left over, which pushes CostText to the
    // end edge of the row.
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top)
    {
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 16.dp, top = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                color = localColors.current.contentPrimary,
                text = stringResource(R.string.ost_se_receipt_list_receipt_price_label),
                style = TextStyles.bodyEmphasis
            )
            // The VAT amount is derived from the same totalPrice by formatVatCost and is shown
            // under the label with the includes-VAT prefix.
            Text(
                modifier = Modifier.padding(top = 2.dp),
                color = localColors.current.contentSecondary,
                text = "${stringResource(R.string.ost_includesVat_text)} ${detail.totalPrice.formatVatCost()}",
                style = TextStyles.description
            )
        }
        // The price is formatted without its currency, and the currency is passed separately so
        // CostText can lay the two out itself.
        CostText(
            modifier = Modifier.padding(top = 16.dp, end = 16.dp),
            price = detail.totalPrice.formatPriceWithoutCurrency(),
            currency = detail.totalPrice.currency
        )
    }
}

@Composable
private fun OstShoppingCartItem(
    detail: OstSeReceiptDetail,
    onItemClicked: (String) -> Unit
) {

    // Each product gets its own Column, and a divider is drawn only between items. For three
    // products, dividers follow index 0 and 1 but not lastIndex 2, and an empty list draws nothing
    // at all.
    detail.products.forEachIndexed { index, product ->
        Column(
            modifier = Modifier.background(localColors.current.backgroundPrimary),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            OstCartItem(
                imageRes = product.imageRes,
                title = product.title,
                weight = product.weight.toString(),
                shipmentInfoText = stringResource(product.shipmentTypeRes),
                quantity = product.quantity,
                cost = product.price,
                costDetail = product.currency,
                onItemClicked = { onItemClicked(product.itemId) },
            )
            if (index != detail.products.lastIndex) {
                Divider(startIndent = 16.dp)
            }
        }
    }
}

@Composable
private fun Payment(detail: OstSeReceiptDetail) {
    SectionTitleSubheading1(text = stringResource(R.string.ost_se_receipt_payment_header))
    // The payment-method row and its divider are drawn only when paymentMethodInfo is present, so
    // a receipt without it starts directly with the purchase date.
    if(detail.paymentMethodInfo != null)
    {
        TableCell(
            labelLeft = detail.paymentMethodInfo.name,
            content = TableCell.StartContent.Image(imageRes = detail.paymentMethodInfo.iconRes)
        )
        Divider(startIndent = 16.dp)
    }
    // The purchase date and the receipt number are always shown, with one divider between them.
    TableCellHeaderAbove(
        header = stringResource(R.string.ost_se_receipt_payment_purchase_date),
        text = detail.paymentDate
    )
    Divider(startIndent = 16.dp)
    TableCellHeaderAbove(
        header = stringResource(R.string.ost_se_receipt_payment_receipt_number),
        text = detail.receiptNumber
    )
}
