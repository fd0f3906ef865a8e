/*
 * Draws a bordered card that summarizes a custom invoice: a header row with the status label and
 * the total, a divider, then the customs VAT and handling lines. Every amount uses the invoice's
 * single currency, and all values are read from CustomInvoiceDetails and its invoiceCostData
 * without any local state.
 */
package com.zendeno.tracking.details.v2.compose

import android.content.res.Configuration
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zendeno.common.translations.R
import com.zendeno.tracking.common.data.CustomInvoiceDetails
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoTheme
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.costs.CostEntry
import com.zendeno.ui.compose.costs.CostText

@Composable
fun InvoiceSection(
    modifier: Modifier,
    customInvoiceDetails: CustomInvoiceDetails
) {
    // Padding is applied before border, so the 16dp horizontal and 8dp vertical gap lies outside
    // the 1dp outline. Swapping the two would draw the border at the outer edge instead.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, top = 8.dp, bottom = 8.dp)
            .border(
                width = 1.dp,
                color = LocalColors.current.dividerPrimary,
                shape = RoundedCornerShape(8.dp)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Weight 1F lets the status label take whatever width the total doesn't need, which
            // keeps the total pinned to the row's end.
            Text(
                modifier = Modifier
                    .weight(1F),
                text = customInvoiceDetails.invoiceStatusLabel,
                color = LocalColors.current.contentPrimary,
                textAlign = TextAlign.Start,
                style = TextStyles.subheading1,
            )

            // The total uses 22sp for the number and 18sp for the currency, so it reads as the
            // headline amount.
            CostText(
                price = customInvoiceDetails.invoiceCostData.totalCost,
                currency = customInvoiceDetails.invoiceCostData.currency,
                priceFontSize = 22.sp,
                currencyFontSize = 18.sp
            )
        }

        Divider(horizontalPadding = 16.dp)

        Spacer(16.dp)

        // Both line items pass the same currency as the total, so the breakdown and the total show
        // one unit.
        CostEntry(
            label = stringResource(R.string.vat_customsImportVAT_label),
            price = customInvoiceDetails.invoiceCostData.customsCost,
            currency = customInvoiceDetails.invoiceCostData.currency
        )
        CostEntry(
            label = stringResource(R.string.vat_Handling_label),
            price = customInvoiceDetails.invoiceCostData.handlingFee,
            currency = customInvoiceDetails.invoiceCostData.currency
        )

        // This spacer adds 16dp below the last entry, matching the gap above the entries, because
        // the Column has no inner bottom padding.
        Spacer(16.dp)
    }
}

@Preview(showBackground = true)
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun InvoicePreview() {
    ZendeNoTheme {

    }
}
