/*
 * Draws the order item details screen from a single view state, with user actions passed back to
 * the caller through callbacks. renderOrderInfo builds a scaffold with a toolbar and a column of
 * sections: the total, both delivery addresses, the customs declaration, the quantity stepper and
 * a letter-code note. Editing affordances follow item.allowEdit throughout. After the scaffold it
 * adds a loading overlay and an error dialog, both driven by flags on the state. The private
 * helpers render the total rows and the customs block.
 */
package app.order.details

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.costs.CostText
import app.costs.CostTotal
import app.payment.compose.quantityStepper
import app.resources2.StringIds
import app.resources2.StringResources
import app.ui.compose.AddressDetails
import app.ui.compose.AppScaffold
import app.ui.compose.BackIconButton
import com.zendeno.common.views.DrawableIds
import app.ui.compose.Separator
import app.ui.compose.TextBlocks
import app.ui.compose.ThemeColors
import app.ui.compose.Toolbar
import app.ui.compose.ToolbarIconButton
import app.ui.compose.TypographyDefaults
import app.ui.compose.VerticalSpacer
import app.ui.compose.progressBarLoadingView
import app.ui.compose.scaled
import app.ui.dialogs.renderDefaultDialogFor
import app.ui.dialogs.renderDialogFor
import app.ui.util.preventClicksBehind

/**
 * Order info screen: totals, delivery addresses, customs declaration and quantity of the item.
 */
@Composable
fun renderOrderInfo(
    state: OstSeReceiptDetailsViewState,
    onBackClicked: () -> Unit,
    onEditAddressClicked: (isSender: Boolean) -> Unit,
    onEditCustomsDeclarationClicked: () -> Unit,
    onQuantityChange: (newQuantity: Int) -> Unit,
    onDialogDismissed: () -> Unit,
    onRemoveClicked: () -> Unit,
) {
    // Back navigation is swallowed while loading
    BackHandler(state.isLoading, onBack = {})

    // The loading overlay and error dialog are emitted after this scaffold, outside it, so they
    // depend only on state.isLoading and state.error and never on whether an item is present.
    AppScaffold(
        topBar = {
            Toolbar(
                modifier = Modifier.statusBarsPadding(),
                title = StringResources.get(StringIds.ost_cart_item_details_toolbar),
                actions = listOfNotNull(
                    state.item?.takeIf { it.allowEdit }?.let {
                        // The trash action exists only when there is an item and it allows
                        // editing; otherwise takeIf yields null and listOfNotNull leaves the
                        // toolbar with no actions.
                        ToolbarIconButton(
                            iconRes = DrawableIds.ic_trashcan,
                            iconTint = ThemeColors.schemeLazy.current.iconPrimary,
                            onClick = { onRemoveClicked() },
                            contentDescription = StringResources.get(StringIds.general_delete_vo)
                        )
                    }
                ),
                navigationIcon = {
                    BackIconButton(
                        ThemeColors.schemeLazy.current.iconPrimary,
                        onClick = { onBackClicked() }
                    )
                }
            )
        },
        content = {
            state.item?.let { item ->
                Column {
                    renderTotalSection(item.totalSection)

                    TextBlocks.sectionTitleSubheading1(
                        StringResources.get(StringIds.ost_se_cart_item_details_delivery_details_title)
                    )

                    // Both addresses are required: if either recipient or sender is null, neither
                    // address block nor the separator between them is drawn.
                    val recipient = item.recipient
                    val sender = item.sender
                    if (recipient != null && sender != null) {
                        // The takeIf turns the click handler into null when editing is not
                        // allowed, so the row is not clickable; the Boolean passed back is false
                        // for the recipient and true for the sender.
                        AddressDetails(
                            title = StringResources.get(StringIds.ost_se_cart_item_details_recipient),
                            name = recipient.name,
                            address = recipient.address,
                            onClick = { onEditAddressClicked(false) }.takeIf { item.allowEdit }
                        )

                        Separator(16.dp)

                        AddressDetails(
                            title = StringResources.get(StringIds.ost_se_cart_item_details_sender),
                            name = sender.name,
                            address = sender.address,
                            onClick = { onEditAddressClicked(true) }.takeIf { item.allowEdit }
                        )
                    }

                    // The separator lives inside this let, so no divider appears when there is no
                    // customs declaration.
                    item.customsDeclaration?.let {
                        Separator(16.dp)
                        renderCustomsDeclaration(
                            list = it.items,
                            onEditClicked = if (item.allowEdit) onEditCustomsDeclarationClicked else null
                        )
                    }

                    // The stepper appears only when the product carries a quantity; it stays
                    // visible but disabled for non-editable items, and each change goes straight
                    // to onQuantityChange.
                    item.product.quantity?.let {
                        quantityStepper(value = it, enabled = item.allowEdit, onValueChanged = onQuantityChange)
                    }

                    if (item.product.letterCodeValid) {
                        Separator(16.dp)
                        Text(
                            text = StringResources.get(StringIds.ost_se_product_detail_letter_code_valid_days),
                            modifier = Modifier.padding(16.dp),
                            color = ThemeColors.schemeLazy.current.textSecondary,
                            style = TypographyDefaults.bodySmall.scaled()
                        )
                    }
                }
            }
        }
    )

    if (state.isLoading) {
        // The background plus preventClicksBehind keeps taps from reaching the screen content
        // while loading.
        progressBarLoadingView(
            modifier = Modifier
                .background(ThemeColors.schemeLazy.current.background)
                .preventClicksBehind()
        )
    }

    // An enabled error uses renderDialogFor; any other non-null error falls back to the default
    // dialog; a null error shows nothing.
    if (state.error?.isEnabled == true) {
        renderDialogFor(onDialogDismissed)
    } else if (state.error != null) {
        renderDefaultDialogFor(onDialogDismissed)
    }
}

@Composable
private fun renderCustomsDeclaration(list: List<String>, onEditClicked: (() -> Unit)?) {
    // The clickable modifier is enabled only when an edit handler is supplied, so the whole row
    // becomes the tap target for editing.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onEditClicked != null) { onEditClicked?.invoke() }
            .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f lets the text column take all remaining width, pushing the optional Edit label
        // to the row's end.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = StringResources.get(StringIds.ost_detailsCustomsDeclaration_title),
                color = ThemeColors.schemeLazy.current.textPrimary,
                style = TypographyDefaults.bodyLarge.scaled()
            )
            VerticalSpacer(2.dp)
            // Each declaration entry is one secondary-colored line; an empty list leaves just the
            // title and spacer.
            list.forEach {
                Text(
                    text = it,
                    color = ThemeColors.schemeLazy.current.textSecondary,
                    style = TypographyDefaults.bodyMedium.scaled()
                )
            }
        }

        // The Edit label is shown under the same condition that makes the row clickable.
        onEditClicked?.let {
            Text(
                text = StringResources.get(StringIds.edit),
                color = ThemeColors.schemeLazy.current.link,
                style = TypographyDefaults.bodyLarge
            )
        }
    }
}

@Composable
private fun renderTextWithPriceCell(text: String, price: String, currency: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
    ) {
        // Weight 1f makes the label fill the space left over, so the cost is aligned to the right
        // edge.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = ThemeColors.schemeLazy.current.textPrimary,
            style = TypographyDefaults.bodyMedium.scaled()
        )
        CostText(price = price, currency = currency)
    }
}

@Composable
private fun renderTotalSection(section: OstSeItemDetailsTotalSection) {
    Column {
        TextBlocks.sectionTitleSubheading1(section.title)
        // Separators go only between rows: three rows give two separators, one row gives none, and
        // an empty list draws no cells at all.
        section.row.forEachIndexed { index, row ->
            renderTextWithPriceCell(row.text, row.price, section.currency)
            if (index != section.row.lastIndex) {
                Separator(16.dp)
            }
        }
        // The total and VAT come after the rows and share the section's single currency with every
        // row.
        CostTotal.renderCostTotalContent(section.totalPrice, section.vat, section.currency)
    }
}
