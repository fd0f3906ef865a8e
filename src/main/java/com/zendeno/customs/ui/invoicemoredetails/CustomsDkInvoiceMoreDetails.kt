/*
 * Renders a screen that breaks an invoice into a customs section and a handling section, then
 * shows a grand total. The public composable wraps everything in a scaffold with a transparent
 * toolbar whose back button calls the caller's callback. The scrollable body reads the nullable
 * data from the state and draws nothing until it is present. MainContent lays out two headed
 * groups of three rows each (net amount, VAT, total), and CostEntry draws each row as a label
 * beside a cost. All amounts arrive as strings that share one currency.
 */
package com.zendeno.customs.ui.invoicemoredetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.zendeno.common.translations.R
import com.zendeno.customs.ui.compose.CustomsDkSectionHeading
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.ToolbarBackButton
import com.zendeno.ui.compose.TransparentToolbar
import com.zendeno.ui.compose.costs.CostText
import com.zendeno.ui.compose.costs.CostTotal

/**
 * The caller owns both the state and back navigation; with null data only the toolbar is shown.
 */
@Composable
fun CustomsDkInvoiceMoreDetails(
    onBackClicked: () -> Unit,
    state: CustomsDkInvoiceMoreDetailsState,
) = ZendeNoScaffold(
    topBar = {
        TransparentToolbar(
            modifier = Modifier.statusBarsPadding(),
            title = stringResource(R.string.vat_invoiceDetails_title),
            color = LocalColors.current.contentOnSecondarySurface,
            navIcon = {
                ToolbarBackButton(tint = LocalColors.current.contentAccent, backClicked = onBackClicked)
            },
        )
    },
    scrollableContent = {
        val data = state.data
        if (data != null) MainContent(data)
    },
)

/**
 * The ColumnScope receiver places these children in the scaffold's scrollable column, so the call
 * order here is the on-screen order.
 */
@Composable private fun ColumnScope.MainContent(data: CustomsDkInvoiceMoreDetailsData) {
    CustomsDkSectionHeading(stringResource(R.string.vat_customsImportVAT_label))

    CostEntry(label = stringResource(R.string.vat_customs_label), amount = data.customsCostWithoutVat, currency = data.currency)
    Divider(16.dp)
    CostEntry(label = stringResource(R.string.vat_importVAT_label), amount = data.customsVat, currency = data.currency)
    Divider(16.dp)
    // Both sections reuse the same total label; only the amount differs.
    CostEntry(label = stringResource(R.string.vat_totalTaxes_label), amount = data.customsCostWithVat, currency = data.currency)

    CustomsDkSectionHeading(stringResource(R.string.vat_Handling_label))

    CostEntry(label = stringResource(R.string.vat_Handling_label), amount = data.handlingFeeWithoutVat, currency = data.currency)
    Divider(16.dp)
    CostEntry(label = stringResource(R.string.vat_handlingFeeVAT_label), amount = data.handlingFeeVat, currency = data.currency)
    Divider(16.dp)
    CostEntry(label = stringResource(R.string.vat_totalTaxes_label), amount = data.handlingFeeWithVat, currency = data.currency)

    // The grand total is taken from the data as given, not summed from the rows above.
    CostTotal(price = data.totalCost, vat = data.totalVat, currency = data.currency)
}

@Composable private fun CostEntry(label: String, amount: String, currency: String) {
    // Top alignment keeps the label and the amount level at their first line when a long label
    // wraps.
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 18.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        Text(
            text = label,
            modifier = Modifier.weight(1f).padding(end = 8.dp),
            color = LocalColors.current.contentSecondary,
            textAlign = TextAlign.Start,
            style = TextStyles.body,
        )
        // Both halves take weight 1f, so the amount column starts at the row's midpoint and its
        // text is right-aligned.
        CostText(
            modifier = Modifier.weight(1f),
            price = amount,
            currency = currency,
            textAlign = TextAlign.End,
        )
    }
}
