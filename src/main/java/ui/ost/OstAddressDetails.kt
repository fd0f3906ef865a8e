/*
 * Renders a full-width row that stacks a header, a name and an address on the left. An edit label
 * appears on the right only when a click handler is given. The one nullable onClick both turns on
 * the row's click handling and decides whether the edit label shows, so passing null gives a
 * static row that cannot be clicked.
 */
package ui.ost

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.StringIds
import app.ui.compose.ThemeColors
import app.ui.compose.TypographyDefaults
import app.ui.compose.spacer
import app.ui.compose.withCappedFontScale

@Composable
fun addressDetails(
    header: String,
    name: String,
    address: String,
    onClick: (() -> Unit)?,
) {
    // clickable comes before padding, so the 16dp padding lies inside the touch area. When onClick
    // is null the row's click is disabled and the invoke is never reached.
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .clickable(enabled = onClick != null, onClick = { onClick?.invoke() })
                .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f gives the text column all the width left after the edit label, so long names
        // or addresses take the remaining space without pushing the label off the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = header,
                color = ThemeColors.schemeLazy.current.headerColor,
                style =
                    TypographyDefaults.bodyMedium.withCappedFontScale(),
            )
            spacer(2.dp)
            Text(
                text = name,
                color = ThemeColors.schemeLazy.current.bodyColor,
                style =
                    TypographyDefaults.bodySmall.withCappedFontScale(),
            )
            Text(
                text = address,
                modifier = Modifier.padding(top = 4.dp),
                color = ThemeColors.schemeLazy.current.bodyColor,
                style =
                    TypographyDefaults.bodySmall.withCappedFontScale(),
            )
        }
        if (onClick != null) {
            // Unlike the three texts on the left, the edit label uses bodyMedium without
            // withCappedFontScale.
            Text(
                text = stringResource(StringIds.edit),
                color = ThemeColors.schemeLazy.current.accentColor,
                style = TypographyDefaults.bodyMedium,
            )
        }
    }
}
