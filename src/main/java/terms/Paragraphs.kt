/*
 * Shows a list of paragraphs as one padded block of small body text.
 */
package terms

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.compose.ThemeColors
import app.ui.compose.TypographyDefaults
import app.ui.compose.boldTagsAnnotatedString
import app.ui.compose.withCappedFontScale

@Composable
fun Paragraphs(paragraphs: List<String>) {
  // Paragraphs are separated by a blank line, so ["A", "B"] becomes "A\n\nB", and the result goes
  // through boldTagsAnnotatedString with the text colour, while plain runs use the body text
  // colour.
  val text = paragraphs.joinToString(separator = "\n\n")
    .boldTagsAnnotatedString(ThemeColors.current.textColor, ThemeColors.current.textColor)
  Text(
    text = text,
    modifier = Modifier.padding(16.dp),
    color = ThemeColors.current.bodyTextColor,
    style = TypographyDefaults.bodySmall.withCappedFontScale()
  )
}
