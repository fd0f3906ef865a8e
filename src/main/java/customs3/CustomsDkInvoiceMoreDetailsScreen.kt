/*
 * Renders a detail screen of invoice amounts with a back action. CustomsDkInvoiceMoreDetails draws
 * the toolbar and, once the state carries data, hands that data to MainContent. MainContent lays
 * out a customs section and a handling section of CostEntry rows, separated by dividers, and ends
 * with a closing total. Every row gets the same data.currency, and amounts are passed on as the
 * strings given, so nothing is computed here.
 */
package customs3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text
import customs.ui.CustomsDkSectionHeading
import app.costs.CostText
import app.costs.CostTotal
import app.resources2.StringIds
import app.ui.compose.Divider
import app.ui.compose.ThemeColors
import app.ui.compose.ZendeNoScaffold
import app.ui.compose.TypographyDefaults
import app.ui.compose.toolbarBackButton
import app.ui.compose.transparentToolbar
import app.ui.compose.withCappedFontScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

/**
 * Stateless: the caller supplies the state and the back action, so this composable only reflects
 * what it is given.
 */
@Composable
fun CustomsDkInvoiceMoreDetails(
    onBackClicked: () -> Unit,
    state: CustomsDkInvoiceMoreDetailsState,
) {
    ZendeNoScaffold(
        topBar = {
            transparentToolbar(
                modifier = Modifier.statusBarsPadding(),
                title = stringResource(StringIds.vat_invoiceDetails_title),
                color = ThemeColors.current.surface,
                navigationIcon = {
                    toolbarBackButton(
                        color = ThemeColors.current.onSurface,
                        onClick = onBackClicked,
                    )
                },
            )
        },
    ) {
        // While data is null, for example before the view model's store yields an invoice, the
        // body stays empty below the toolbar.
        state.data?.let { data ->
            MainContent(data = data)
        }
    }
}

/**
 * Shows one title and amount pair on a single row. Both texts take weight 1f, so each gets half of
 * the width left after padding and a long title cannot push the amount out.
 */
@Composable
private fun CostEntry(
    title: String,
    amount: String,
    currency: String,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 18.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            modifier = Modifier.weight(1f).padding(end = 8.dp),
            text = title,
            color = ThemeColors.current.textPrimary,
            textAlign = TextAlign.Start,
            style = TypographyDefaults.bodyLarge.withCappedFontScale(),
        )
        // The amount is end-aligned so values line up in one column across rows.
        CostText(
            modifier = Modifier.weight(1f),
            amount = amount,
            currency = currency,
            textAlign = TextAlign.End,
        )
    }
}

/**
 * Declared on ColumnScope so it runs inside the screen's column-like body, where the headings and
 * rows stack in the order they are called.
 */
@Composable
private fun ColumnScope.MainContent(
    data: CustomsDkInvoiceMoreDetailsData,
) {
    // The customs section lists the amount without VAT, then its VAT, then the amount with VAT.
    CustomsDkSectionHeading(stringResource(StringIds.vat_customsImportVAT_label))

    CostEntry(
        title = stringResource(StringIds.vat_customs_label),
        amount = data.customsCostWithoutVat,
        currency = data.currency,
    )
    Divider(16.dp)
    CostEntry(
        title = stringResource(StringIds.vat_importVAT_label),
        amount = data.customsVat,
        currency = data.currency,
    )
    Divider(16.dp)
    CostEntry(
        title = stringResource(StringIds.vat_totalTaxes_label),
        amount = data.customsCostWithVat,
        currency = data.currency,
    )

    // The handling section follows the same three-row order as the customs section.
    CustomsDkSectionHeading(stringResource(StringIds.vat_Handling_label))

    CostEntry(
        title = stringResource(StringIds.vat_Handling_label),
        amount = data.handlingFeeWithoutVat,
        currency = data.currency,
    )
    Divider(16.dp)
    CostEntry(
        title = stringResource(StringIds.vat_handlingFeeVAT_label),
        amount = data.handlingFeeVat,
        currency = data.currency,
    )
    Divider(16.dp)
    CostEntry(
        title = stringResource(StringIds.vat_totalTaxes_label),
        amount = data.handlingFeeWithVat,
        currency = data.currency,
    )

    // The grand total and total VAT come from the data as given and are not summed from the rows
    // above.
    CostTotal(amount = data.totalCost, vat = data.totalVat, currency = data.currency)
}
