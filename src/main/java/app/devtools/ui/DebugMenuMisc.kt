/*
 * Shows a debug screen with one button for each DebugSection value, in declaration order,
 * separated by dividers. Tapping a button passes its section to onSectionSelected, and the close
 * button calls onBack. Button labels come from the private sectionTitle mapping.
 */
package app.devtools.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.debugmenu.DebugMenuButton
import app.ui.compose.AppScaffold
import app.ui.compose.Divider
import app.ui.compose.greyCloseButton
import app.ui.compose.greyToolbar
import d1.p0_2

/**
 * Holds no state of its own and leaves navigation to the caller through the two callbacks.
 */
@Composable
fun DebugMenuMisc(
    onBack: () -> Unit,
    onSectionSelected: (DebugSection) -> Unit,
) {
    AppScaffold(
        topBar = {
            greyToolbar(
                modifier = p0_2.c(Modifier),
                title = "Miscellaneous",
                leadingContent = { greyCloseButton(onPressed = { onBack() }) },
            )
        },
        content = {
            DebugSection.values().forEachIndexed { index, section ->
                DebugMenuButton(
                    title = section.sectionTitle(),
                    onClick = { onSectionSelected(section) },
                )
                // Separate entries, but not after the last one
                if (index != DebugSection.values().lastIndex) {
                    // With four sections, indices 0 to 2 get a divider and index 3 does not, which
                    // gives three dividers.
                    Divider(16.dp)
                }
            }
        },
    )
}

/**
 * The when has no else branch, so a new DebugSection entry fails to compile until it gets a title
 * here.
 */
private fun DebugSection.sectionTitle(): String = when (this) {
    DebugSection.Analytics -> "Analytics"
    DebugSection.AppTheme -> "App theme"
    DebugSection.ComposeShowroom -> "Compose showroom"
    DebugSection.Database -> "Database"
    DebugSection.Device -> "Device"
    DebugSection.InAppMessaging -> "In-App messaging"
    DebugSection.Json -> "Json"
    DebugSection.LiveTracking -> "Live tracking"
    DebugSection.OST -> "OST"
    DebugSection.Profile -> "Profile"
    DebugSection.Terms -> "Terms"
    DebugSection.Tracking -> "Tracking"
    DebugSection.SysaLor -> "Collect Code"
    DebugSection.UI -> "UI"
    DebugSection.DangerZone -> "DANGER ZONE (do not enter)"
    DebugSection.Map -> "Map"
}
