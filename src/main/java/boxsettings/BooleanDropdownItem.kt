/*
 * Shows one nullable boolean option in a dropdown row, using the label from sharableMockLabel and
 * the theme's text colour.
 */
package boxsettings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.compose.LocalAppColors
import app.ui.compose.TypographyDefaults

@Composable
internal fun RowScope.BooleanDropdownItem(value: Boolean?, selected: Boolean?) {
    val colors = LocalAppColors.current
    Text(
        text = sharableMockLabel(value),
        color = colors.textColor,
        style = if (value == selected) {
            TypographyDefaults.bodyMedium
        } else {
            TypographyDefaults.bodyLarge
        }
    )
}
