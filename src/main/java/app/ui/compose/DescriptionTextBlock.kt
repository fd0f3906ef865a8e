/*
 * Shows a description in a row with an optional trailing clickable icon; the text takes its
 * weighted share of the row, so the icon keeps its natural size. Text and icon colors come from
 * LocalAppColors.
 */
package app.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun DescriptionTextBlock(modifier: Modifier = Modifier, description: String, icon: Icon2? = null) {
    Row(modifier = modifier.padding(vertical = 16.dp)) {
        Text(
            text = description,
            style = TypographyDefaults.bodySmall.withCappedFontScale(),
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 16.dp),
            color = LocalAppColors.current.textColor,
        )
        // Only the Icon2.Icon variant draws an icon; a null icon leaves the text alone in the row.
        if (icon is Icon2.Icon) {
            // The first padding is an outer gap outside the click area, and the second padding
            // widens the touch target inside it: 8 dp each.
            Icon(
                painter = painterResource(icon.iconRes),
                contentDescription = icon.contentDescription,
                modifier = Modifier
                    .padding(8.dp)
                    .clickable { icon.onClick() }
                    .padding(8.dp)
                    .align(Alignment.CenterVertically),
                tint = LocalAppColors.current.iconTint
            )
        }
    }
}
