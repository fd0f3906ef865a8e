/*
 * Draws a full-width banner asking the user to turn on chat notifications, with a heading, a body
 * line, a tappable allow label and a small close icon at the top end. The composable holds no
 * state of its own and only forwards each tap to the matching caller lambda, so the caller decides
 * whether the banner stays on screen after either action.
 */
package app.supportchat.banner

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources2.StringIds
import app.ui.compose.AppColors
import app.ui.compose.TypographyDefaults
import app.ui.compose.VerticalSpacer
import app.ui.compose.toTextStyle
import com.zendeno.common.views.DrawableIds

@Composable
fun AllowNotificationsBanner(
    onAllowNotificationsClicked: () -> Unit,
    onDismissAllowNotificationsBannerClicked: () -> Unit,
) {
    val colors = AppColors.current
    val typography = TypographyDefaults
    // The row is at least 104dp tall but can grow with larger text, and the text column gets all
    // the width left after the 24dp close icon and its 8dp end padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 104.dp)
            .background(colors.surface)
    ) {
        Column(
            Modifier
                .weight(1f)
                .padding(start = 16.dp, top = 16.dp, end = 8.dp, bottom = 16.dp)
        ) {
            Text(
                text = stringResource(StringIds.support_bannerChatNotifications_label),
                color = colors.primaryText,
                textAlign = TextAlign.Start,
                style = typography.labelLarge.toTextStyle(),
            )
            VerticalSpacer(2.dp)
            Text(
                text = stringResource(StringIds.support_bannerChatNotifications_text),
                color = colors.secondaryText,
                textAlign = TextAlign.Start,
                style = typography.bodySmall.toTextStyle(),
            )
            VerticalSpacer(4.dp)
            // Only this label responds to taps, and the clickable area covers just the text's own
            // bounds rather than the whole column width, so the Center alignment only shows when
            // the label wraps onto several lines.
            Text(
                text = stringResource(StringIds.notifications_allowNotifications_label),
                color = colors.accent,
                textAlign = TextAlign.Center,
                style = typography.labelLarge.toTextStyle(),
                modifier = Modifier.clickable { onAllowNotificationsClicked() }
            )
        }
        // Padding comes before size, clip and clickable, so the padding area is not tappable and
        // the click ripple is clipped to the 24dp circle, which sits 8dp in from the top and end
        // edges.
        Icon(
            painter = painterResource(DrawableIds.ic_cross_small),
            contentDescription = stringResource(StringIds.general_close_vo),
            modifier = Modifier
                .padding(top = 8.dp, end = 8.dp)
                .size(24.dp)
                .clip(CircleShape)
                .clickable { onDismissAllowNotificationsBannerClicked() },
            tint = colors.iconPrimary,
        )
    }
}
