/*
 * Renders the detail screen for a single cart item. A scaffold holds a toolbar with back and
 * delete actions, and its body is built from state.data only when that value is non-null. The body
 * shows product info, additional services, a total, recipient and sender addresses, a quantity
 * stepper and customs declaration lines. User actions leave only through the callbacks, and
 * nothing here keeps state of its own. A loading overlay and error dialogs are drawn after the
 * scaffold, on top of it, and are driven by isLoading and error.
 */
package app.cart.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.costs.CostText
import app.costs.CostTotal
import app.payment.compose.quantityStepper
import app.resources2.StringIds
import app.ui.compose.AppProgressBar
import app.ui.compose.AppScaffold
import app.ui.compose.BackButton
import app.ui.compose.Divider
import app.ui.compose.DividerWithWidth
import app.ui.compose.ThemeColors
import app.ui.compose.Toolbar
import app.ui.compose.ToolbarButtons
import app.ui.compose.TypographyDefaults
import app.ui.compose.spacer
import app.ui.compose.withCappedFontScale
import app.ui.dialog.GeneralErrorDialog
import app.ui.dialog.NoConnectionDialog
import app.ui.util.preventClicksBehind
import com.zendeno.common.views.DrawableIds
import ui.ost.OstSectionHeading
import ui.ost.addressDetails

/**
 * Stateless screen: every visible value comes from state, so the caller has to react to callbacks
 * by updating state. For example, a dialog stays visible until error becomes null again after
 * onDialogDismissed. When state.data is null, only the toolbar and any overlay or dialog appear.
 */
@Composable
fun OstDkCartItemDetails(
    state: OstDkCartItemDetailsState,
    onBackClicked: () -> Unit,
    onEditAddressClicked: (isSender: Boolean) -> Unit,
    onEditCustomsDeclarationClicked: () -> Unit,
    onQuantityChange: (quantity: Int) -> Unit,
    onDialogDismissed: () -> Unit,
    onRemoveClicked: () -> Unit,
) {
    AppScaffold(
        topBar = {
            Toolbar(
                modifier = Modifier.statusBarsPadding(),
                toolbarTitle = stringResource(StringIds.ost_cart_item_details_toolbar),
                toolbarButtons = listOf(
                    ToolbarButtons.EndIcon(
                        iconRes = DrawableIds.ic_trashcan,
                        contentDescription = stringResource(StringIds.general_delete_vo),
                        iconTint = ThemeColors.scheme.background,
                        onClick = { onRemoveClicked() },
                    ),
                ),
                navigationIcon = { BackButton(onClick = onBackClicked) },
            )
        },
        content = {
            state.data?.run {
                // run exposes the data's properties (generalProductInfo, additionalServices,
                // total, recipient and the rest) without qualification. The whole block is skipped
                // when data is null.
                productDetails(generalProductInfo)
                additionalServices.forEachIndexed { index, addonItem ->
                    addonItem(addonItem)
                    // The last service gets a thicker accent divider to set the list apart from
                    // the total. Every earlier service gets a plain divider. With three services,
                    // indices 0 and 1 get Divider and index 2 gets the accent line. An empty list
                    // draws no divider, and the total follows the product block's own divider.
                    if (index == additionalServices.lastIndex) {
                        DividerWithWidth(padding = 16.dp, color = ThemeColors.scheme.accent, thickness = 2.dp)
                    } else {
                        Divider(padding = 16.dp)
                    }
                }
                CostTotal(total.cost, total.currency, total.title)
                // The delivery-details heading is drawn only when a recipient is present, so a
                // sender on its own appears without it. The edit callback receives false for the
                // recipient and true for the sender.
                if (recipient != null) {
                    OstSectionHeading(text = stringResource(StringIds.ost_se_cart_item_details_delivery_details_title))
                    addressDetails(
                        stringResource(StringIds.ost_se_cart_item_details_recipient),
                        recipient.name,
                        recipient.address,
                    ) { onEditAddressClicked(false) }
                }
                // This divider is drawn whenever a sender exists, even if no recipient block
                // precedes it.
                if (sender != null) {
                    Divider(16.dp)
                    addressDetails(
                        stringResource(id = StringIds.ost_se_cart_item_details_sender),
                        sender.name,
                        sender.address,
                    ) { onEditAddressClicked(true) }
                }
                // The stepper appears only when quantity is non-null. Changes are forwarded
                // unchanged, and the shown value moves only when the caller updates state.
                generalProductInfo.quantity?.let {
                    quantityStepper(it, true, onQuantityChange = onQuantityChange)
                }
                // This call always passes a non-null lambda, so on this screen the customs row is
                // always clickable and shows the edit label.
                if (customsDeclaration != null) {
                    Divider(16.dp)
                    customsDeclaration(
                        customsDeclaration.list,
                        { onEditCustomsDeclarationClicked() },
                    )
                }
            }
        },
    )
    // The overlay is emitted after the scaffold so it stacks above it. A scrim background wrapped
    // in preventClicksBehind covers the content while loading.
    if (state.isLoading) {
        AppProgressBar(
            modifier = preventClicksBehind(Modifier.background(ThemeColors.scheme.scrim)),
        )
    }
    // A connection error is checked first. Any other non-null error falls through to the general
    // dialog, and a null error shows neither dialog.
    if (state.error != null && state.error.isConnectionError) {
        NoConnectionDialog(onDialogDismissed)
    } else if (state.error != null) {
        GeneralErrorDialog(onDialogDismissed)
    }
}

/**
 * Draws the product section: a heading taken from the resource id in header, a row with the text
 * on the left and the price on the right, and a closing divider.
 */
@Composable
private fun productDetails(productDetails: GeneralProductInfo) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        OstSectionHeading(text = stringResource(productDetails.header))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text column all the remaining width, which keeps the price
            // pinned to the end of the row.
            Column(
                modifier = Modifier
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Title and weight are joined with one space, so "Parcel" and "2 kg" become
                // "Parcel 2 kg".
                Text(
                    text = productDetails.title + " " + productDetails.weight,
                    color = ThemeColors.scheme.textPrimary,
                    style = TypographyDefaults.bodyLarge.withCappedFontScale(),
                )
                // An empty description draws nothing, which also drops the 4dp top gap.
                if (productDetails.productDescription.isNotEmpty())
                    Text(
                        modifier = Modifier.padding(top = 4.dp),
                        text = productDetails.productDescription,
                        color = ThemeColors.scheme.textSecondary,
                        style = TypographyDefaults.bodySmall.withCappedFontScale(),
                    )
            }
            CostText(costString = productDetails.price, currency = productDetails.currency)
        }
        Divider(16.dp)
    }
}

/**
 * Draws one service row. When price is null no cost is shown, and the weighted title fills the
 * whole row.
 */
@Composable
private fun addonItem(addonItem: AdditionalService) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = addonItem.title,
            modifier = Modifier.weight(1f),
            color = ThemeColors.scheme.textPrimary,
            style = TypographyDefaults.bodySmall.withCappedFontScale(),
        )
        if (addonItem.price != null) {
            CostText(costString = addonItem.price, currency = addonItem.currency)
        }
    }
}

/**
 * Both row clickability and the edit label depend on the callback being non-null. When it is
 * present, the entire row is the tap target.
 */
@Composable
private fun customsDeclaration(customsDeclarationList: List<String>, onEditCustomsDeclarationClicked: (() -> Unit)?) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = (onEditCustomsDeclarationClicked != null), onClick = {
                onEditCustomsDeclarationClicked?.invoke()
            })
            .padding(horizontal = 16.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = stringResource(id = StringIds.ost_detailsCustomsDeclaration_title),
                color = ThemeColors.scheme.textPrimary,
                style = TypographyDefaults.bodyLargeBold.withCappedFontScale(),
            )
            spacer(height = 2.dp)
            // Each entry is drawn as its own line. An empty list leaves only the title and the 2dp
            // spacer.
            customsDeclarationList.forEach {
                Text(
                    text = it,
                    color = ThemeColors.scheme.textSecondary,
                    style = TypographyDefaults.bodySmall.withCappedFontScale(),
                )
            }
        }
        if (onEditCustomsDeclarationClicked != null) {
            Text(
                text = stringResource(id = StringIds.edit),
                color = ThemeColors.scheme.accent,
                style = TypographyDefaults.bodyLargeBold,
            )
        }
    }
}
