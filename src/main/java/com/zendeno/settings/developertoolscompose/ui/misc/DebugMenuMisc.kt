/*
 * Draws the miscellaneous debug menu: a scaffold with a grey toolbar whose close button calls
 * onBack, and a scrolling list with one button per DebugMenuMiscSection. Tapping a button hands
 * its section to onSectionSelected, so navigation is left to the caller.
 */
package com.zendeno.settings.developertoolscompose.ui.misc

import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zendeno.settings.developertoolscompose.ui.DebugMenuButton
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.GreyToolbar
import com.zendeno.ui.compose.GreyToolbarCloseButton
import com.zendeno.ui.compose.ZendeNoScaffold

@Composable
fun DebugMenuMisc(
    onBack: () -> Unit,
    onSectionSelected: (DebugMenuMiscSection) -> Unit
) {
    ZendeNoScaffold(
        topBar = {
            GreyToolbar(
                modifier = Modifier.statusBarsPadding(),
                title = "Miscellaneous"
            ) {
                GreyToolbarCloseButton(
                    closeClicked = { onBack() }
                )
            }
        },
        scrollableContent = {
        DebugMenuMiscSection.values().forEachIndexed { index, section ->
            val sectionTitle = when (section) {
                // The when must cover every constant, so a new section will not compile until it
                // gets a title here. This branch order does not set the screen order, which
                // follows the enum's declaration order from values() and so places Map between
                // Live tracking and OST.
                DebugMenuMiscSection.Analytics -> "Analytics"
                DebugMenuMiscSection.AppTheme -> "App theme"
                DebugMenuMiscSection.ComposeShowroom -> "Compose showroom"
                DebugMenuMiscSection.Database -> "Database"
                DebugMenuMiscSection.Device -> "Device"
                DebugMenuMiscSection.InAppMessaging -> "In-App messaging"
                DebugMenuMiscSection.Json -> "Json"
                DebugMenuMiscSection.LiveTracking -> "Live tracking"
                DebugMenuMiscSection.OST -> "OST"
                DebugMenuMiscSection.Profile -> "Profile"
                DebugMenuMiscSection.Terms -> "Terms"
                DebugMenuMiscSection.Tracking -> "Tracking"
                DebugMenuMiscSection.SysaLor -> "Collect Code"
                DebugMenuMiscSection.UI -> "UI"
                DebugMenuMiscSection.DangerZone -> "DANGER ZONE (do not enter)"
                DebugMenuMiscSection.Map -> "Map"
            }

            DebugMenuButton (
                text = sectionTitle,
                onClick = { onSectionSelected(section) }
            )

            // Give every section except the last one a divider
            if (index != DebugMenuMiscSection.values().lastIndex) {
                // With 16 sections, lastIndex is 15, so indices 0 to 14 get a divider indented 16
                // dp, and the DangerZone button ends the list without one.
                Divider(startIndent = 16.dp)
            }
        }
    })
}

/**
 * Renders the menu with no-op callbacks.
 */
@Composable
private fun DebugMenuMiscPreview() {
    DebugMenuMisc(
        onBack = {},
        onSectionSelected = {}
    )
}
