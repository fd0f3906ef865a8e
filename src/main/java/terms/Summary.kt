/*
 * Shows the terms summary as large body text. It is padded 16 dp at the sides and 20 dp on top,
 * with no bottom padding.
 */
package terms

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.compose.ThemeColors
import app.ui.compose.TypographyDefaults
import app.ui.compose.withCappedFontScale

@Composable
fun Summary(summary: String) {
  Text(
    text = summary,
    modifier = Modifier.padding(start = 16.dp, top = 20.dp, end = 16.dp),
    color = ThemeColors.current.textColor,
    style = TypographyDefaults.bodyLarge.withCappedFontScale()
  )
}
