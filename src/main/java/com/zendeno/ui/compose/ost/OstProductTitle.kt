/*
 * Renders a product name and its weight as one text line, with the name in larger primary-colored
 * emphasis and the weight in smaller secondary-colored emphasis, both styled by ranges over the
 * joined string.
 */
package com.zendeno.ui.compose.ost

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.sp
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.TextStyles

@Composable
fun OstProductTitle(
    modifier: Modifier = Modifier,
    productName: String,
    weight: String,
) {
    // The single space joins the parts; for "Tea" and "500 g" the text is "Tea 500 g", name spans
    // 0 to 3, and the space at index 3 gets neither span style.
    val text = "$productName $weight"
    Text(
        modifier = modifier,
        text = buildAnnotatedString {
            append(text)
            addStyle(
                style = SpanStyle(
                    color = LocalColors.current.contentPrimary,
                    fontSize = 16.sp,
                    fontWeight = TextStyles.bodyEmphasis.fontWeight,
                    letterSpacing = 0.sp,
                ),
                start = 0,
                end = productName.length,
            )
            // indexOf returns the first match in the whole text, so in the example the weight span
            // runs from 4 to 9; an empty weight gives index 0 and the span covers everything.
            addStyle(
                style = SpanStyle(
                    color = LocalColors.current.contentSecondary,
                    fontSize = 14.sp,
                    fontWeight = TextStyles.descriptionEmphasis.fontWeight,
                    letterSpacing = 0.sp,
                ),
                start = text.indexOf(weight),
                end = text.length,
            )
        }
    )
}
