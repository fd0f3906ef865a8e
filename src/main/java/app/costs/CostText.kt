/*
 * Draws a price and its currency as one Text, with separate styling for each part. The two strings
 * are joined with a space, and two span ranges over that joined text set the colour, size and
 * weight. The price is emphasized in onSurface, and the currency is smaller and secondary in
 * onSurfaceVariant.
 */
package app.costs

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Text
import app.ui.compose.AppTypography
import app.ui.compose.ThemeColors

@Composable
fun renderCostTextContent(
    modifier: Modifier = Modifier,
    price: String,
    currency: String,
    priceFontSize: TextUnit = 16.sp,
    currencyFontSize: TextUnit = 14.sp,
    textAlign: TextAlign = TextAlign.Start
) {
    val priceCurrency = "$price $currency"

    val priceEndIndex = price.length
    // indexOf returns the first match of the currency in the joined text. For price "9.99" and
    // currency "EUR", the text is "9.99 EUR": the price span covers 0..4, the currency span covers
    // 5..8, and the space at 4 stays unstyled. With an empty currency, indexOf gives 0, so the
    // currency span covers the whole text and overlaps the price span.
    val currencyStartIndex = priceCurrency.indexOf(currency)
    val currencyEndIndex = priceCurrency.length

    // Price and currency share one text but get their own colour, size and weight
    val annotatedString = AnnotatedString(
        text = priceCurrency,
        spanStyles = listOf(
            AnnotatedString.Range(
                SpanStyle(
                    color = ThemeColors.darkScheme.current.onSurface,
                    fontSize = priceFontSize,
                    fontWeight = AppTypography.bodyEmphasized.fontWeight,
                    letterSpacing = 0.sp
                ),
                0,
                priceEndIndex
            ),
            AnnotatedString.Range(
                SpanStyle(
                    color = ThemeColors.darkScheme.current.onSurfaceVariant,
                    fontSize = currencyFontSize,
                    fontWeight = AppTypography.bodySecondary.fontWeight,
                    letterSpacing = 0.sp
                ),
                currencyStartIndex,
                currencyEndIndex
            )
        )
    )
    // No style is passed here, so any attribute the spans do not set comes from the surrounding
    // default text style.
    Text(
        text = annotatedString,
        textAlign = textAlign,
        modifier = modifier
    )
}
