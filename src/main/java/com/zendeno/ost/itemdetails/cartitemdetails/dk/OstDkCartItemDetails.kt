/*
 * Renders a cart item detail screen from a single state object and sends every user action back to
 * the caller through callbacks, keeping no state of its own. The main composable builds a scaffold
 * whose toolbar offers back and delete actions. Its body is drawn only while state.data is
 * non-null, in a fixed order: product, add-ons, total, recipient, sender, quantity and customs
 * declaration. The three private composables draw the product, add-on and customs rows. A loading
 * overlay and an error dialog are drawn after the scaffold, so they sit above it.
 */
package com.zendeno.ost.itemdetails.cartitemdetails.dk

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.ost.common.compose.Quantity
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.ZendeNoProgressBarLoadingView
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.Toolbar
import com.zendeno.ui.compose.ToolbarBackButton
import com.zendeno.ui.compose.localColors
import com.zendeno.ui.compose.costs.CostText
import com.zendeno.ui.compose.costs.CostTotal
import com.zendeno.ui.compose.dialogs.GenericErrorDialog
import com.zendeno.ui.compose.dialogs.NetworkErrorDialog
import com.zendeno.ui.compose.extensions.preventClicksBehind
import com.zendeno.ui.compose.ost.OstAddressDetails
import com.zendeno.ui.compose.ost.OstSectionHeading

/**
 * The loading and error checks are independent, so an overlay and a dialog can both be shown at
 * once. While data is null, the scaffold body stays empty but the toolbar still works.
 */
@Composable
internal fun OstDkCartItemDetails(
    state: OstDkCartItemDetailsState,
    onBackClicked: () -> Unit,
    onEditAddressClicked: (sender: Boolean) -> Unit,
    onEditCustomsDeclarationClicked: () -> Unit,
    onQuantityChange: (Int) -> Unit,
    onDialogDismissed: () -> Unit,
    onRemoveClicked: () -> Unit
) {
    ZendeNoScaffold(
        topBar = {
            Toolbar(
                modifier = Modifier.statusBarsPadding(),
                title = stringResource(R.string.ost_cart_item_details_toolbar),
                endIcons = listOfNotNull(
                    Toolbar.EndIcon(
                        iconRes = com.zendeno.common.views.R.drawable.ic_trashcan,
                        iconTint = localColors.current.contentOnPrimarySurface,
                        contentDescription = stringResource(R.string.general_delete_vo),
                        onClick = { onRemoveClicked() }
                    )
                ),
                navIcon = {
                    ToolbarBackButton(backClicked = onBackClicked)
                },
            )
        },
        content = {
            state.data?.let { data ->
                ProductDetails(data.generalProductInfo)
                // Only the last add-on gets the thicker accent divider, which separates the add-on
                // list from the total below it. For example, with three add-ons the first two get
                // plain dividers and the third gets the accent one. An empty list draws no divider
                // at all.
                data.additionalServices.forEachIndexed { index, addOnService ->
                    Addon(addOnService)
                    if (index == data.additionalServices.lastIndex){
                        Divider(startIndent = 16.dp, color = localColors.current.contentAccent, thickness = 2.dp)
                    } else{
                        Divider(startIndent = 16.dp)
                    }
                }
                CostTotal(
                    price = data.total.price,
                    vat = data.total.vat,
                    currency = data.total.currency,
                )
                // The recipient passes false and the sender passes true, so the caller uses the
                // Boolean to tell which address is being edited. The delivery heading is drawn
                // only together with a recipient, so a sender alone appears without it.
                if (data.recipient != null) {
                    OstSectionHeading(text = stringResource(R.string.ost_se_cart_item_details_delivery_details_title))
                    OstAddressDetails(
                        header = stringResource(R.string.ost_se_cart_item_details_recipient),
                        name = data.recipient.name,
                        address = data.recipient.address,
                        onClick = { onEditAddressClicked(false) },
                    )
                }
                if (data.sender != null) {
                    // This divider is drawn only when a sender exists, placing it between the
                    // sender and whatever is above it.
                    Divider(startIndent = 16.dp)
                    OstAddressDetails(
                        header = stringResource(R.string.ost_se_cart_item_details_sender),
                        name = data.sender.name,
                        address = data.sender.address,
                        onClick = { onEditAddressClicked(true) },
                    )
                }
                // Controls are shown only when the product carries a quantity. Each change is
                // handed straight to onQuantityChange, and the displayed value changes only once
                // the caller supplies new state.
                if (data.generalProductInfo.quantity != null) {
                    Quantity(quantity = data.generalProductInfo.quantity, showControls = true, onQuantityChange = onQuantityChange)
                }
                if (data.customsDeclaration != null) {
                    // When present, the declaration is always passed a non-null edit callback, so
                    // here it is always clickable and shows its edit label.
                    Divider(startIndent = 16.dp)
                    CustomsDeclaration(
                        itemDescriptions = data.customsDeclaration.itemDescriptions,
                        onEditClicked = onEditCustomsDeclarationClicked
                    )
                }
            }
        },
    )

    // Because it is drawn after the scaffold, the overlay is layered above the content. It stays
    // visible for as long as isLoading is true.
    if (state.isLoading) {
        ZendeNoProgressBarLoadingView(
            modifier = Modifier
                .background(localColors.current.backgroundAlert)
                .preventClicksBehind()
        )
    }

    // The dialog stays on screen for as long as state.error is non-null, so onDialogDismissed must
    // lead to cleared state. Network errors get their own dialog, and every other error gets the
    // generic one.
    if (state.error != null) {
        if (state.error.isNetworkError) {
            NetworkErrorDialog(onDialogDismissed)
        } else {
            GenericErrorDialog(onDialogDismissed)
        }
    }
}

/**
 * Gives the title weight 1 so it takes the free width and pushes any price to the row's end. A
 * null price leaves only the title.
 */
@Composable
private fun Addon(
    addOnService: OstDkCartItemDetailsSection.AdditionalService
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = addOnService.title,
            modifier = Modifier.weight(1f),
            style = TextStyles.description,
            color = localColors.current.contentPrimary
        )
        if (addOnService.price != null) {
            CostText(price = addOnService.price, currency = addOnService.currency)
        }
    }
}

/**
 * Both the click handling and the edit label depend on onEditClicked, so passing null gives a
 * read-only row. An empty description list shows only the title and spacer.
 */
@Composable
private fun CustomsDeclaration(
    itemDescriptions: List<String>,
    onEditClicked: (() -> Unit)?
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = onEditClicked != null) { onEditClicked?.invoke() }
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = stringResource(R.string.ost_detailsCustomsDeclaration_title),
                color = localColors.current.contentPrimary,
                style = TextStyles.bodyEmphasis
            )
            Spacer(height = 2.dp)
            itemDescriptions.forEach { description ->
                Text(
                    text = description,
                    color = localColors.current.contentSecondary,
                    style = TextStyles.description
                )
            }
        }
        if (onEditClicked != null) {
            Text(
                text = stringResource(R.string.edit),
                color = localColors.current.contentAccent,
                style = TextStyles.bodyEmphasis
            )
        }
    }
}


/**
 * Joins title and weight with a single space, so a title "Parcel" with weight "2 kg" shows as
 * "Parcel 2 kg". The description line is skipped when it is an empty string. The closing divider
 * separates this block from the first add-on.
 */
@Composable
private fun ProductDetails(productInfo: OstDkCartItemDetailsSection.GeneralProductInfo) {
    Column(modifier = Modifier.fillMaxWidth()) {
        OstSectionHeading(
            text = stringResource(productInfo.header)
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier.weight(1f)
            ) {
                Text(
                    text = productInfo.title + " " + productInfo.weight,
                    style = TextStyles.body,
                    color = localColors.current.contentPrimary
                )

                if (productInfo.productDescription.isNotEmpty()) {
                    Text(
                        modifier = Modifier.padding(top = 4.dp),
                        text = productInfo.productDescription,
                        style = TextStyles.description,
                        color = localColors.current.contentSecondary
                    )
                }
            }
            // The price sits outside the weighted column, so it stays at the row's end whatever
            // the text length.
            CostText(price = productInfo.price, currency = productInfo.currency)
        }
        Divider(startIndent = 16.dp)
    }
}
