/*
 * Renders a developer screen with six switch rows, each bound to one boolean of the analytics dev
 * settings held in the given state. The screen keeps no state of its own. A tap builds a changed
 * copy of the settings and passes it to onSettingsChanged, so a switch only moves once the caller
 * stores that copy and recomposes with a new state. The toolbar's back button just forwards to
 * onBack.
 */
package com.zendeno.settings.developertoolscompose.ui.analytics

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendeno.common.preferences.Preferences
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.GreyToolbar
import com.zendeno.ui.compose.GreyToolbarBackButton
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.TableCell

/**
 * Callers own persistence; passing the same state back after a change leaves every switch as it
 * was.
 */
@Composable
internal fun DebugMenuAnalytics(
    state: DebugMenuAnalyticsState,
    onBack: () -> Unit,
    onSettingsChanged: (Preferences.AnalyticsDevSettings) -> Unit
) {
    ZendeNoScaffold(
        topBar = {
            GreyToolbar(
                modifier = Modifier.statusBarsPadding(),
                title = "Analytics",
                navIcon = { GreyToolbarBackButton(backClicked = { onBack() }) }
            )
        },
        scrollableContent = {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Read once per composition, so each onClick lambda flips a field of this snapshot;
            // two taps before a recomposition both produce the same copy rather than toggling
            // twice.
            val settings = state.settings
            // copy changes only the named field, e.g. debug false with notifications true yields
            // debug true, notifications true.
            TableCell(
                labelLeft = "Debug analytics",
                endContent = TableCell.EndContent.Switch(settings.debug, true),
                onClick = { onSettingsChanged(settings.copy(debug = !settings.debug)) }
            )
            // Each divider sits between neighbouring rows, so none follows the last row.
            Divider(16.dp)
            TableCell(
                labelLeft = "Debug with notifications",
                endContent = TableCell.EndContent.Switch(settings.notifications, true),
                onClick = { onSettingsChanged(settings.copy(notifications = !settings.notifications)) }
            )
            Divider(16.dp)
            TableCell(
                labelLeft = "Debug events",
                endContent = TableCell.EndContent.Switch(state.settings.events, true),
                onClick = { onSettingsChanged(settings.copy(events = !settings.events)) }
            )
            Divider(16.dp)
            TableCell(
                labelLeft = "Debug ecommerce events",
                endContent = TableCell.EndContent.Switch(state.settings.ecommerce, true),
                onClick = { onSettingsChanged(settings.copy(ecommerce = !settings.ecommerce)) }
            )
            Divider(16.dp)
            TableCell(
                labelLeft = "Debug screens",
                endContent = TableCell.EndContent.Switch(state.settings.screens, true),
                onClick = { onSettingsChanged(settings.copy(screens = !settings.screens)) }
            )
            Divider(16.dp)
            TableCell(
                labelLeft = "Debug user properties",
                endContent = TableCell.EndContent.Switch(state.settings.userProperties, true),
                onClick = { onSettingsChanged(settings.copy(userProperties = !settings.userProperties)) }
            )
        }
    })
}

/**
 * No-op callbacks mean toggling in the preview never changes the shown switches.
 */
@Preview
@Composable
private fun DebugMenuAnalyticsPreview() {
    DebugMenuAnalytics(
        state = DebugMenuAnalyticsState(),
        onBack = {},
        onSettingsChanged = {}
    )
}
