/*
 * Draws a developer screen with a grey toolbar, a back button and a scrollable column holding two
 * buttons. It keeps no state of its own and passes every click straight to the lambda the caller
 * supplied.
 */
package com.zendeno.settings.developertoolscompose.ui.dangerzone

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zendeno.settings.developertoolscompose.ui.DebugMenuButton
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.GreyToolbar
import com.zendeno.ui.compose.GreyToolbarBackButton
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoScaffold

@Composable
internal fun DebugMenuDangerZone(
    onBack: () -> Unit,
    onTriggerDeltaInfoClicked: () -> Unit,
    onDisableDevSettingsClicked: () -> Unit,
) {
    // The back button wraps onBack in a new lambda, so a press always calls the onBack from the
    // latest composition.
    ZendeNoScaffold(
        topBar = {
            GreyToolbar(
                title = "Danger Zone",
                modifier = Modifier.statusBarsPadding(),
                navIcon = {
                    GreyToolbarBackButton(backClicked = { onBack() })
                },
            )
        },
        scrollableContent = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            DebugMenuButton(
                text = "Trigger Delta information",
                onClick = onTriggerDeltaInfoClicked,
            )
            // Separates the neutral action from the destructive one below it.
            Divider(16.dp)
            // Reads the colour from LocalColors.current, so the alert tint follows whatever
            // palette the surrounding theme provides.
            DebugMenuButton(
                text = "Disable Dev settings",
                color = LocalColors.current.contentAlert,
                onClick = onDisableDevSettingsClicked,
            )
        }
    })
}

/**
 * Uses empty callbacks so the screen can be drawn without a view model.
 */
@Composable
private fun DebugMenuDangerZonePreview() {
    DebugMenuDangerZone(
        onBack = {},
        onTriggerDeltaInfoClicked = {},
        onDisableDevSettingsClicked = {},
    )
}
