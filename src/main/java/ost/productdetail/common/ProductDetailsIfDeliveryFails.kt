/*
 * Builds the section where the user picks what happens if delivery fails: return the parcel or
 * treat it as abandoned. Each choice is a radio row that reports its ReturnOption to
 * onDeliveryTypeSelected. The nullable checked maps onto the two radios: true selects the return
 * row, false the abandoned row, and null leaves both unselected. Nothing here stores the choice,
 * so the caller must feed the new value back through checked. The error line appears only when
 * showError is true.
 */
package ost.productdetail.common

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.checkout.FullPrice
import app.core.SupportedCountry
import app.formatting.formatAmount
import app.resources2.StringIds
import app.ui.compose.TypographyDefaults
import app.ui.compose.ComponentState
import app.ui.compose.DividerWithWidth
import app.ui.compose.LocalAppColors
import app.ui.compose.SectionTitleSubheading1
import app.ui.compose.tableCellDescriptionBelow

@Composable
fun ProductDetailsIfDeliveryFails(
    totalPrice: FullPrice,
    onDeliveryTypeSelected: (ReturnOption) -> Unit,
    checked: Boolean?,
    showError: Boolean,
    country: SupportedCountry,
) {
    SectionTitleSubheading1(text = stringResource(StringIds.ost_ifDeliveryFails_title))

    val returnTitle = stringResource(StringIds.ost_returnToMe_title)
    // Sweden gets the invoice wording, and Denmark gets a text with the formatted total price
    // inserted. Any other country throws IllegalStateException from error() while composing.
    val returnText =
        when (country) {
            SupportedCountry.Sweden -> {
                stringResource(StringIds.ost_returnToMeInvoice_text)
            }
            SupportedCountry.Denmark -> {
                stringResource(StringIds.ost_returnToMe_text, formatAmount(totalPrice))
            }
            else -> {
                error("Not supported.")
            }
        }
    tableCellDescriptionBelow(
        title = returnTitle,
        description = returnText,
        checkboxState = ComponentState.RadioButtonState(checked = checked == true),
        onClick = { onDeliveryTypeSelected(ReturnOption.ReturnToMe) }
    )

    DividerWithWidth(56.dp, 16.dp)

    val treatAsAbandonedTitle = stringResource(StringIds.ost_treatAsAbandoned_title)
    val treatAsAbandonedText = stringResource(StringIds.ost_treatAsAbandoned_text)
    tableCellDescriptionBelow(
        title = treatAsAbandonedTitle,
        description = treatAsAbandonedText,
        checkboxState = ComponentState.RadioButtonState(checked = checked == false),
        onClick = { onDeliveryTypeSelected(ReturnOption.DoNoReturnToMe) }
    )

    // The danger-colored divider and message come after both rows, so the error shows below the
    // two choices rather than beside either one.
    if (showError) {
        DividerWithWidth(56.dp, 16.dp, dividerColor = LocalAppColors.current.onSurfaceDanger)

        Text(
            text = stringResource(StringIds.ost_ifDeliveryFails_error_title),
            modifier = Modifier
                .padding(start = 56.dp, top = 2.dp, end = 16.dp),
            color = LocalAppColors.current.onSurfaceDanger,
            style = TypographyDefaults.bodySmall()
        )
    }
}
