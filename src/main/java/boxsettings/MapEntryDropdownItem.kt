/*
 * Shows a map entry as a dropdown row labelled by its key, and marks the entry whose value is the
 * current mock data.
 */
package boxsettings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.compose.LocalAppColors
import app.ui.compose.TypographyDefaults

@Composable
internal fun RowScope.MapEntryDropdownItem(
    entry: Map.Entry<String, Any>,
    tracking: TrackingState
) {
    val colors = LocalAppColors.current
    Text(
        text = entry.key,
        color = colors.textColor,
        style = if (entry.value == tracking.sydaTixData.mockData) {
            TypographyDefaults.bodyMedium
        } else {
            TypographyDefaults.bodyLarge
        }
    )
}
