/*
 * Renders a product name and weight as one Text, styling each part separately through span ranges
 * laid over the joined string.
 */
package ui.ost

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.unit.sp
import app.ui.compose.ThemeColors
import app.ui.compose.TypographyDefaults

@Composable
fun OstProductTitle(
    modifier: Modifier = Modifier,
    productName: String,
    weight: String
) {
    // Name and weight are joined by one space, so "Tea" and "100 g" give "Tea 100 g": the name
    // span covers 0 to 3, the weight span 4 to 9, and the space at 3 gets no span style.
    val fullText = "$productName $weight"
    // The weight span starts at the first match of weight in fullText, so a name that itself
    // contains that text makes the weight style begin inside the name.
    val annotatedString = AnnotatedString(
        text = fullText,
        spanStyles = listOf(
            AnnotatedString.Range(
                SpanStyle(
                    color = ThemeColors.scheme.titleText,
                    fontSize = 16.sp,
                    fontWeight = TypographyDefaults.bodyMedium.fontWeight,
                    letterSpacing = 0.sp
                ),
                start = 0,
                end = productName.length
            ),
            AnnotatedString.Range(
                SpanStyle(
                    color = ThemeColors.scheme.labelText,
                    fontSize = 14.sp,
                    fontWeight = TypographyDefaults.labelLarge.fontWeight,
                    letterSpacing = 0.sp
                ),
                start = fullText.indexOf(weight),
                end = fullText.length
            )
        )
    )

    Text(
        modifier = modifier,
        text = annotatedString,
    )
}
