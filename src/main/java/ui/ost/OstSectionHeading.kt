/*
 * Renders a section title as accessibility heading text, with its colour from the theme and its
 * style from headlineSmall passed through withCappedFontScale.
 */
package ui.ost

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.ui.compose.LocalThemeColors
import app.ui.compose.TypographyDefaults
import app.ui.compose.withCappedFontScale

@Composable
fun OstSectionHeading(
    modifier: Modifier = Modifier,
    text: String,
) {
    Text(
        modifier = modifier
            .semantics(
                mergeDescendants = false
            ) {
                // Marking it as a heading lets screen readers jump between sections.
                heading()
            }
            .padding(
                start = 16.dp,
                end = 16.dp,
                top = 28.dp,
                bottom = 4.dp,
            ),
        color = LocalThemeColors.current.headingColor,
        style = TypographyDefaults.headlineSmall.withCappedFontScale(),
        text = text,
    )
}
