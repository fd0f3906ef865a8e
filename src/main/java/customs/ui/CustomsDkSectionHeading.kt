/*
 * Renders a section title as a Compose Text marked as an accessibility heading, coloured from the
 * app's current colour set.
 */
package customs.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.ui.compose.LocalAppColors
import app.ui.compose.TypographyDefaults
import app.ui.compose.withCappedFontScale

@Composable
fun CustomsDkSectionHeading(text: String) {
    // Top padding of 28dp against 4dp at the bottom keeps the heading visually closer to the
    // content it introduces; the title style goes through withCappedFontScale before use.
    Text(
        text = text,
        modifier = Modifier.semantics { heading() }
            .padding(start = 16.dp, top = 28.dp, end = 16.dp, bottom = 4.dp),
        color = LocalAppColors.current.headingText,
        style = TypographyDefaults.titleMediumEmphasis.withCappedFontScale(),
    )
}
