/*
 * Lays out one row with an icon and label on the left and an optional end-aligned value on the
 * right, at least 60 dp tall. Tapping runs onClick with a ripple; when onClick is null the
 * clickable modifier is disabled, so the row neither reacts nor shows a ripple.
 */
package licenses

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import designsystem.AppTypography
import designsystem.LocalAppColors
import designsystem.withCappedFontScale

@Composable
fun VersionsAndLicencesCell(
    modifier: Modifier = Modifier,
    leftIcon: Painter,
    leftText: String,
    rightText: String? = null,
    onClick: (() -> Unit)? = null,
) {
    // Remembered so the same interaction source, and with it the ripple state, survives
    // recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    // Clickable comes before padding, so the touch and ripple area spans the whole row including
    // its 16 dp padding.
    Row(
        modifier = modifier
            .heightIn(min = 60.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(),
                enabled = (onClick != null),
                onClick = { onClick?.invoke() },
            )
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // The left group and the right text each take weight 1f, so with rightText present they
        // split the remaining width in half; without it the left group fills the row.
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Icon(
                painter = leftIcon,
                contentDescription = "",
                tint = LocalAppColors.current.secondaryColor,
            )
            Text(
                text = leftText,
                modifier = Modifier.padding(start = 16.dp),
                color = LocalAppColors.current.primaryColor,
                style = AppTypography.bodyMedium.withCappedFontScale(),
            )
        }
        // Skipped only for null; an empty string still composes an empty Text that takes its half
        // of the width.
        if(rightText != null) Text(
            text = rightText,
            modifier = Modifier.weight(1f),
            color = LocalAppColors.current.secondaryColor,
            style = AppTypography.bodyMedium.withCappedFontScale(),
            textAlign = TextAlign.End,
        )
    }
}
