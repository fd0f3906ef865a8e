/*
 * Shows a screen that lists every NotifyTheUserEvent value as an icon-and-title row under a
 * toolbar whose close button calls the caller's callback. The greyToolbar flag only chooses
 * between the grey and the plain toolbar. Both toolbars get the same title and status-bar padding.
 */
package com.zendeno.profile.notifications.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zendeno.common.translations.R
import com.zendeno.profile.notifications.NotifyTheUserEvent
import com.zendeno.ui.compose.GreyToolbar
import com.zendeno.ui.compose.GreyToolbarCloseButton
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.Toolbar
import com.zendeno.ui.compose.ToolbarCloseButton

/**
 * Rows follow the enum's declaration order, because values() returns the constants that way.
 * Adding a constant to NotifyTheUserEvent adds a row here with no other change.
 */
@Composable
fun NotificationsInfo(
    greyToolbar: Boolean,
    onCloseClicked: () -> Unit,
) = ZendeNoScaffold(
        topBar = {
            if (greyToolbar) {
                // statusBarsPadding keeps the toolbar below the system status bar. The else branch
                // repeats it so both variants line up the same.
                GreyToolbar(
                    modifier = Modifier.statusBarsPadding(),
                    title = stringResource(R.string.notifications_parcelUpdates_label),
                    content = {
                        GreyToolbarCloseButton(
                            onClick = onCloseClicked,
                        )
                    },
                )
            } else {
                Toolbar(
                    modifier = Modifier.statusBarsPadding(),
                    title = stringResource(R.string.notifications_parcelUpdates_label),
                    content = {
                        ToolbarCloseButton(
                            onClick = onCloseClicked,
                        )
                    },
                )
            }
        },
        content = {
            NotifyTheUserEvent.values().forEach { event ->
                NotificationEvent(event)
            }
        },
    )

@Composable
private fun NotificationEvent(event: NotifyTheUserEvent) = Row(
    modifier = Modifier.fillMaxWidth(),
    verticalAlignment = Alignment.CenterVertically,
) {
    // A null contentDescription leaves screen readers with only the title text beside the icon.
    Icon(
        painter = painterResource(id = event.iconRes),
        contentDescription = null,
        tint = LocalColors.current.contentTertiary,
    )
    // weight(1f) gives the title all the width left after the icon and its 16dp gap.
    Text(
        text = stringResource(id = event.titleRes),
        modifier = Modifier
            .padding(start = 16.dp)
            .weight(1f),
        color = LocalColors.current.contentSecondary,
        style = TextStyles.body,
    )
}

/**
 * Renders the screen with the grey toolbar and a no-op close callback.
 */
@Composable
private fun NotificationsInfoGreyToolbarPreview() {
    NotificationsInfo(
        greyToolbar = true,
        onCloseClicked = {},
    )
}

/**
 * Same as above, with the plain toolbar.
 */
@Composable
private fun NotificationsInfoPreview() {
    NotificationsInfo(
        greyToolbar = false,
        onCloseClicked = {},
    )
}
