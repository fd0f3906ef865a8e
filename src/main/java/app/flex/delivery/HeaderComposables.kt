/*
 * Draws the delivery header card: a rounded, themed row with the localized title above the given
 * address on the left and a house icon on the right, followed by an 8 dp gap below the card.
 */
package app.flex.delivery

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.StringIds
import app.ui.compose.ThemeColors
import app.ui.compose.TypographyDefaults
import designsystem.scaled as fontScaled
import com.zendeno.common.views.DrawableIds

@Composable
internal fun Header(
    address: String = "132 42, Bromma",
) {
    val colors = ThemeColors.current
    // Padding comes before the background, so the 16 dp side inset stays outside the rounded card.
    // The padding after it spaces the content 16 dp inside the card.
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .background(color = colors.background, shape = RoundedCornerShape(8.dp))
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f gives the text column all the width left after the spacer and icon, so long
        // text wraps instead of pushing the icon out of the row.
        Column(
            modifier = Modifier.weight(1f),
        ) {
            Text(
                text = stringResource(id = StringIds.flex_home_delivery_title),
                style = TypographyDefaults.titleMedium.fontScaled(),
                color = colors.textPrimary
            )
            Text(
                text = address,
                style = TypographyDefaults.bodySmall.fontScaled(),
                color = colors.textSecondary
            )
        }
        Spacer(modifier = Modifier.width(8.dp))
        // With a null contentDescription, accessibility services treat the icon as decorative.
        Icon(
            painter = painterResource(id = DrawableIds.ic_large_house),
            contentDescription = null,
            tint = colors.iconTint,
        )
    }
    // This spacer sits outside the Row, so it is emitted into the caller's layout after the card.
    Spacer(modifier = Modifier.height(8.dp))
}
