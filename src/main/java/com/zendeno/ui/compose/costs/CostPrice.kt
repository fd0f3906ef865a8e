/*
 * Renders an amount and a currency as a single Text, joined by a space, with the amount in primary
 * colour and the currency smaller and in secondary colour. Each style covers a character range of
 * the joined string and is added through buildAnnotatedString.
 */
package com.zendeno.ui.compose.costs

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.localColors

@Composable
fun CostText(
    modifier: Modifier = Modifier,
    price: String,
    currency: String,
    priceFontSize: TextUnit = 16.sp,
    currencyFontSize: TextUnit = 14.sp,
    textAlign: TextAlign = TextAlign.Start,
) {
    val costTemplate = "$price $currency"
    // For price "12.50" and currency "EUR", the text is "12.50 EUR", this range is 0..4, and the
    // currency range below is 6 until 9.
    val priceIndex = price.indices
    // The currency style runs from the first occurrence of the currency to the end of the text
    val currencyIndex = costTemplate.indexOf(currency).let { it until costTemplate.length }
    val text = buildAnnotatedString {
        append(costTemplate)
        // Both ranges include their last index, so last + 1 gives the exclusive end that addStyle
        // expects. For example, 0..4 becomes start 0 and end 5.
        addStyle(
            style = SpanStyle(
                color = localColors.current.contentPrimary,
                fontSize = priceFontSize,
                fontWeight = TextStyles.bodyEmphasis.fontWeight,
                letterSpacing = 0.sp
            ),
            start = priceIndex.first,
            end = priceIndex.last + 1
        )
        addStyle(
            style = SpanStyle(
                color = localColors.current.contentSecondary,
                fontSize = currencyFontSize,
                fontWeight = TextStyles.descriptionEmphasis.fontWeight,
                letterSpacing = 0.sp
            ),
            start = currencyIndex.first,
            end = currencyIndex.last + 1
        )
    }
    Text(
        text = text,
        modifier = modifier,
        textAlign = textAlign,
    )
}
