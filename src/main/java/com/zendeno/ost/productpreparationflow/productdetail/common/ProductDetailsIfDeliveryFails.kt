/*
 * Renders the "if delivery fails" section of a product detail screen: a title, two radio-style
 * rows and an optional error message. The nullable returnToMe flag drives the selection: true
 * checks the first row, false checks the second, and null leaves both unchecked. Taps only report
 * a DeliveryFailType through onDeliveryTypeSelected, so the caller must update returnToMe for the
 * selection to change. When showError is true, an alert-colored divider and message are added
 * below the rows.
 */
package com.zendeno.ost.productpreparationflow.productdetail.common

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.ost.common.extensions.formatPriceWithoutCurrency
import com.zendeno.ost.data.FullPrice
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.SectionTitleSubheading1
import com.zendeno.ui.compose.TableCellDescriptionBelow
import com.zendeno.ui.compose.TextStyles

@Composable
internal fun ProductDetailsIfDeliveryFails(
    totalPrice: FullPrice,
    onDeliveryTypeSelected: (DeliveryFailType) -> Unit,
    returnToMe: Boolean?,
    showError: Boolean,
    country: ZendeNoCountry
) {
    SectionTitleSubheading1(
        stringResource(id = R.string.ost_ifDeliveryFails_title)
    )

    val returnToMeTitle = stringResource(id = R.string.ost_returnToMe_title)
    // Only Sweden and Denmark are handled. Any other country makes error() throw an
    // IllegalStateException during composition.
    val returnToMeDescription = when (country) {
        ZendeNoCountry.Sweden -> stringResource(id = R.string.ost_returnToMeInvoice_text)
        // Only the Danish text takes totalPrice, formatted without currency, as its format
        // argument.
        ZendeNoCountry.Denmark -> stringResource(
            id = R.string.ost_returnToMe_text,
            totalPrice.formatPriceWithoutCurrency()
        )

        else -> error("Not supported.")
    }

    TableCellDescriptionBelow(
        label = returnToMeTitle,
        description = returnToMeDescription,
        startContent = TableCellDescriptionBelow.StartContent.RadioButton(returnToMe == true),
        onClick = { onDeliveryTypeSelected(DeliveryFailType.ReturnToMe) }
    )

    Divider(56.dp, 16.dp)

    TableCellDescriptionBelow(
        label = stringResource(id = R.string.ost_treatAsAbandoned_title),
        description = stringResource(id = R.string.ost_treatAsAbandoned_text),
        startContent = TableCellDescriptionBelow.StartContent.RadioButton(returnToMe == false),
        onClick = { onDeliveryTypeSelected(DeliveryFailType.DoNoReturnToMe) }
    )

    if (showError) {
        Divider(56.dp, 16.dp, LocalColors.current.contentAlert)
        // The 56.dp start and 16.dp end padding match the divider arguments, so the message lines
        // up with the row text.
        Text(
            modifier = Modifier.padding(
                start = 56.dp,
                top = 2.dp,
                end = 16.dp
            ),
            text = stringResource(id = R.string.ost_ifDeliveryFails_error_title),
            color = LocalColors.current.contentAlert,
            style = TextStyles.description
        )
    }
}
