/*
 * Draws a full-width banner asking the user to allow chat notifications, with a title, an
 * explanation, an accent-coloured allow link and a small close icon. It holds no state: both taps
 * go to the caller's lambdas, so the caller decides what allowing or dismissing does and whether
 * the banner stays on screen.
 */
package com.zendeno.supportchat.messaginginapp.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextStyles

@Composable
fun AllowNotificationsBanner(
    onAllowNotificationsClicked: () -> Unit,
    onDismissAllowNotificationsBannerClicked: () -> Unit
) {
    // The row is at least 104dp tall but can grow with longer translated text, and its children
    // align to the top so the close icon stays in the upper corner.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 104.dp)
            .background(LocalColors.current.surfaceSecondaryOnElevated),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f, true) makes the text column take all the width the 24dp icon leaves, so long
        // strings wrap instead of pushing the icon off screen.
        Column(
            modifier = Modifier
                .weight(1f, true)
                .padding(
                    start = 16.dp, top = 16.dp, end = 8.dp, bottom = 16.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.support_bannerChatNotifications_label),
                color = LocalColors.current.contentPrimary,
                style = TextStyles.descriptionEmphasis,
                textAlign = TextAlign.Start,
            )

            Spacer(height = 2.dp)

            Text(
                text = stringResource(id = R.string.support_bannerChatNotifications_text),
                color = LocalColors.current.contentSecondary,
                style = TextStyles.description,
                textAlign = TextAlign.Start,
            )

            Spacer(height = 4.dp)

            Text(
                text = stringResource(id = R.string.notifications_allowNotifications_label),
                modifier = Modifier.clickable {
                    onAllowNotificationsClicked()
                },
                color = LocalColors.current.contentAccent,
                style = TextStyles.descriptionEmphasis,
                textAlign = TextAlign.Center
            )
        }

        // Padding comes before size and clip, so the 8dp margins sit outside the 24dp circle and
        // the clipped, clickable area covers only the icon itself.
        Icon(
            painter = painterResource(id = com.zendeno.common.views.R.drawable.ic_cross_small),
            contentDescription = stringResource(id = R.string.general_close_vo),
            modifier = Modifier
                .padding(
                    top = 8.dp, end = 8.dp,
                )
                .size(24.dp)
                .clip(CircleShape)
                .clickable {
                    onDismissAllowNotificationsBannerClicked()
                },
            tint = LocalColors.current.contentTertiary
        )
    }
}
