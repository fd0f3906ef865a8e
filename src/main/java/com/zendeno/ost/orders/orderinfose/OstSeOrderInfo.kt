/*
 * Renders a receipt details view state as a scaffold: a toolbar titled by the total section, then
 * the item's sections as scrollable content. A loading overlay, an error dialog and a quantity
 * dialog are drawn after the scaffold, so they sit on top of it. Nothing is loaded here; every
 * action goes upward through the callbacks. The only local state is whether the quantity picker is
 * open. While state.item is null, the content is empty and the title is null.
 */
package com.zendeno.ost.orders.orderinfose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.zendeno.common.translations.R
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.PlatelessButton
import com.zendeno.ui.compose.SectionTitleSubheading1
import com.zendeno.ui.compose.TableCell
import com.zendeno.ui.compose.TableCellHeaderAbove
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.Toolbar
import com.zendeno.ui.compose.ToolbarBackButton
import com.zendeno.ui.compose.ZendeNoProgressBarLoadingView
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.costs.CostText
import com.zendeno.ui.compose.dialogs.GenericErrorDialog
import com.zendeno.ui.compose.dialogs.NetworkErrorDialog
import com.zendeno.ui.compose.localColors

/**
 * Details of one Swedish item (from the cart or from a bought order): the product with its price
 * rows, sender, recipient and customs declaration. Quantity and removal are offered only when the
 * item is editable (a cart item); a failed load or edit shows an error dialog.
 */
@Composable
fun OstSeOrderInfo(
    state: OstSeReceiptDetailsViewState,
    onBackClicked: () -> Unit,
    onQuantityDecreased: () -> Unit,
    onQuantityIncreased: () -> Unit,
    onQuantityClicked: (Int) -> Unit,
    onDialogDismissed: () -> Unit,
    onRemoveClicked: () -> Unit,
) {
    // remember keeps the flag across recompositions but not across configuration changes, because
    // it is not rememberSaveable, so a rotation closes the picker.
    var showQuantityPicker by remember { mutableStateOf(false) }
    // item is null until details arrive, and every use below is null-safe, so a null item leaves
    // only the toolbar.
    val item = state.item

    ZendeNoScaffold(
        topBar = {
            Toolbar(
                modifier = Modifier.statusBarsPadding(),
                title = item?.totalSection?.title,
                navIcon = {
                    ToolbarBackButton(
                        tint = localColors.current.contentOnPrimarySurface,
                        backClicked = onBackClicked,
                    )
                },
            )
        },
        scrollableContent = {
            item?.let { details ->
                Product(details) { showQuantityPicker = true }
                // The sections come in a fixed order: product, totals, then sender, recipient and
                // customs, each of these last three only when present.
                TotalSection(details.totalSection)
                details.sender?.let {
                    AddressSection(stringResource(R.string.ost_se_item_details_sender_label), it)
                }
                details.recipient?.let {
                    AddressSection(stringResource(R.string.ost_se_item_details_recipient_label), it)
                }
                details.customsDeclaration?.let { customs ->
                    SectionTitleSubheading1(text = stringResource(R.string.ost_se_item_details_customs_label))
                    customs.itemDescriptions.forEachIndexed { index, description ->
                        TableCell(labelLeft = description)
                        // Dividers go only between rows: with three descriptions, indexes 0 and 1
                        // get one, and index 2, the lastIndex, does not.
                        if (index != customs.itemDescriptions.lastIndex) Divider(startIndent = 16.dp)
                    }
                }
                // allowEdit also decides in Product whether the quantity row gets a click handler,
                // so removal and quantity change appear together.
                if (details.allowEdit) {
                    PlatelessButton(
                        modifier = Modifier.padding(16.dp),
                        text = stringResource(R.string.general_remove_action),
                        onClick = onRemoveClicked,
                    )
                }
            }
        },
    )

    // Drawn after the scaffold, so the spinner covers the content, which stays composed
    // underneath.
    if (state.isLoading) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            ZendeNoProgressBarLoadingView()
        }
    }

    // This composable cannot close the dialog itself; it stays until onDialogDismissed leads the
    // caller to clear state.error.
    state.error?.let { error ->
        if (error.isNetworkError) NetworkErrorDialog(onCloseClicked = onDialogDismissed)
        else GenericErrorDialog(onCloseClicked = onDialogDismissed)
    }

    // The picker needs a known quantity, so a product without one never shows it, even when the
    // flag is set.
    val quantity = item?.product?.quantity
    if (showQuantityPicker && quantity != null) {
        QuantityPicker(
            selectedQuantity = quantity,
            onQuantitySelected = { newQuantity ->
                showQuantityPicker = false
                // onQuantityDecreased/onQuantityIncreased belong to a stepper this screen does not
                // show; the picker hands over the chosen quantity.
                if (newQuantity != quantity) onQuantityClicked(newQuantity)
            },
            onDismiss = { showQuantityPicker = false },
        )
    }
}

@Composable
private fun Product(details: OstSeItemDetailsData, onQuantityRowClicked: () -> Unit) {
    val product = details.product
    TableCellHeaderAbove(
        header = stringResource(R.string.ost_destination_label),
        text = product.destinationCountryName,
        subText = product.destinationType,
    )
    // The quantity row exists only when the product has a quantity, and without allowEdit no click
    // handler is passed to it.
    product.quantity?.let { quantity ->
        Divider(startIndent = 16.dp)
        TableCell(
            labelLeft = stringResource(R.string.ost_se_item_details_quantity_label),
            text = quantity.toString(),
            onClick = if (details.allowEdit) onQuantityRowClicked else null,
        )
    }
    if (product.showValidDaysText) {
        Text(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            text = stringResource(R.string.ost_se_item_details_valid_days_text),
            color = localColors.current.contentSecondary,
            style = TextStyles.description,
        )
    }
}

@Composable
private fun TotalSection(section: OstSeItemDetailsTotalSection) {
    SectionTitleSubheading1(text = section.title)
    // One row per price line, each priced in the section's currency; the weighted text takes the
    // leftover width, so the prices line up at the end.
    section.row.forEach { row ->
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                modifier = Modifier.weight(1f),
                text = row.text,
                color = localColors.current.contentPrimary,
                style = TextStyles.body,
            )
            CostText(price = row.price, currency = section.currency)
        }
    }
    Divider(startIndent = 16.dp)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalAlignment = Alignment.Top,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = stringResource(R.string.ost_se_receipt_list_receipt_price_label),
                color = localColors.current.contentPrimary,
                style = TextStyles.bodyEmphasis,
            )
            // Joins the translated prefix, the VAT amount and the currency with spaces; for
            // example, a vat of 25.00 in SEK reads "<prefix> 25.00 SEK".
            Text(
                modifier = Modifier.padding(top = 2.dp),
                text = "${stringResource(R.string.ost_includesVat_text)} ${section.vat} ${section.currency}",
                color = localColors.current.contentSecondary,
                style = TextStyles.description,
            )
        }
        CostText(price = section.totalPrice, currency = section.currency)
    }
}

@Composable
private fun AddressSection(title: String, address: OrderInfoAddress) {
    SectionTitleSubheading1(text = title)
    TableCellHeaderAbove(header = address.name, text = address.address)
}

@Composable
private fun QuantityPicker(selectedQuantity: Int, onQuantitySelected: (Int) -> Unit, onDismiss: () -> Unit) {
    // A dismiss request only closes the picker, while tapping a row closes it and reports that
    // quantity through onQuantitySelected.
    Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier
                .background(localColors.current.backgroundPrimary)
                .heightIn(max = 480.dp)
        ) {
            SectionTitleSubheading1(text = stringResource(R.string.ost_se_item_details_quantity_label))
            // The column is capped at 480dp, so the 28 rows scroll inside the dialog, and
            // LazyColumn composes only the rows in view.
            LazyColumn {
                // The current quantity's row shows the selected radio button; picking it again is
                // ignored by the caller above.
                items(QUANTITIES) { quantity ->
                    TableCell(
                        labelLeft = quantity.toString(),
                        endContent = TableCell.EndContent.RadioButton(selected = quantity == selectedQuantity),
                        onClick = { onQuantitySelected(quantity) },
                    )
                }
            }
        }
    }
}

// Letters are sold in quantities of 1 to 28, as on the product details screen.
private val QUANTITIES = (1..28).toList()
