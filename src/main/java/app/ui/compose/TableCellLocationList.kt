/*
 * Renders a tappable row for one location: an optional round icon, a column with the name over two
 * address lines, and an optional trailing text label. The whole row forwards taps to onClick. The
 * 16dp gaps beside the column are added whenever startContent or trailingLabel is non-null,
 * independent of whether that value's case draws anything.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun TableCellLocationList(
    modifier: Modifier = Modifier,
    startContent: StartContent? = null,
    trailingLabel: TrailingLabel? = null,
    locationName: String,
    addressLine1: String,
    addressLine2: String,
    onClick: () -> Unit
) {
    // Read once so the three text styles and the trailing label share one typography instance.
    val latestTypography = TypographyDefaults.Instance

    // clickable comes before padding, so the padded area is also part of the tap target.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only the Icon case draws here; null or any other StartContent case draws nothing, though
        // a non-null non-Icon value still gets the spacer below. The box is clipped to a circle
        // before its background is painted, so the fill is round.
        when (startContent) {
            is StartContent.Icon -> Box(
                modifier = Modifier.size(24.dp).clip(CircleShape).background(
                    color = startContent.background
                ),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(startContent.iconRes),
                    contentDescription = startContent.contentDescription,
                    tint = startContent.tint
                )
            }
            else -> {}
        }
        if (startContent != null) spacer(16.dp)
        // weight(1f) gives the column the width left after the icon and trailing label are
        // measured, so long lines wrap rather than crowd out the label.
        Column(
            Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                locationName,
                style = latestTypography.bodyMedium.withCappedFontScale(),
                color = ThemeColors.schemeLazy.current.primaryTextColor
            )
            // Gaps are 5dp under the name and 4dp between the two address lines.
            spacer(5.dp)
            Text(
                addressLine1,
                style = latestTypography.bodySmall.withCappedFontScale(),
                color = ThemeColors.schemeLazy.current.secondaryTextColor
            )
            spacer(4.dp)
            Text(
                addressLine2,
                style = latestTypography.bodySmall.withCappedFontScale(),
                color = ThemeColors.schemeLazy.current.secondaryTextColor
            )
        }
        if (trailingLabel != null) spacer(16.dp)
        // Only the Text case is drawn; any other non-null label leaves just the 16dp spacer.
        if (trailingLabel is TrailingLabel.Text) {
            Text(
                trailingLabel.text,
                style = latestTypography.bodyMedium.withCappedFontScale(),
                color = trailingLabel.color
            )
        }
    }
}
