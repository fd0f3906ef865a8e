/*
 * Renders a developer debug screen with a grey toolbar, buttons that pass each tap straight to
 * callbacks from the caller, and a dropdown for choosing an onboarding flow. The screen keeps no
 * state of its own except whether the dropdown is open. The chosen flow comes in through the state
 * parameter, and a new pick goes out through onOnboardingSelected, so the label changes only after
 * the caller passes back an updated state. The "Open onboarding" button opens whichever flow that
 * state currently holds.
 */
package app.developer.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.debugmenu.DebugMenuButton
import app.ui.compose.AppScaffold
import app.ui.compose.Divider
import app.ui.compose.LocalThemeColors
import app.ui.compose.ToolbarButtons
import app.ui.compose.Toolbars
import app.ui.compose.TypographyDefaults
import app.ui.compose.withCappedFontScale

/**
 * Every action goes to a callback parameter, and state.selectedOnboarding is the only value read
 * from the state.
 */
@Composable
fun DebugMenuUi(
    state: DebugMenuUiState,
    onBack: () -> Unit,
    openOnboarding: (DevSettingsOnboarding) -> Unit,
    onOnboardingSelected: (DevSettingsOnboarding) -> Unit,
    onOpenInAppMessaging: () -> Unit,
    onOpenShowRoomClicked: () -> Unit,
    onOpenSydatixLockerAnimationClicked: () -> Unit,
) {
    AppScaffold(
        topBar = {
            Toolbars.greyToolbar(
                modifier = Modifier.statusBarsPadding(),
                title = "UI",
                navigationIcon = { ToolbarButtons.greyBackButton(onClick = onBack) },
            )
        },
    ) {
        Column {
            DebugMenuButton(
                title = "Open Compose showroom",
                onClick = onOpenShowRoomClicked
            )
            Divider(size = 16.dp)
            DebugMenuButton(
                title = "Sydatix: Open Locker drawable test activity",
                onClick = onOpenSydatixLockerAnimationClicked
            )
            Divider(size = 16.dp)

            // Emits its own row, menu and button directly into this Column, so they stack between
            // the surrounding dividers.
            OnboardingDropDown(
                selectedOnboarding = state.selectedOnboarding,
                openOnboarding = openOnboarding,
                onOnboardingSelected = onOnboardingSelected
            )

            Divider(size = 16.dp)
            DebugMenuButton(
                title = "Open In-App messaging",
                onClick = onOpenInAppMessaging
            )
        }
    }
}

// Lets the user pick an onboarding flow and open it.
@Composable
private fun OnboardingDropDown(
    selectedOnboarding: DevSettingsOnboarding,
    openOnboarding: (DevSettingsOnboarding) -> Unit,
    onOnboardingSelected: (DevSettingsOnboarding) -> Unit,
) {
    // remember keeps this across recompositions but not across configuration changes, so rotating
    // the device closes an open menu.
    var isDropdownMenuExpanded by remember { mutableStateOf(false) }

    // The whole row is the tap target, and clickable is applied before padding so the padded area
    // also responds to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { isDropdownMenuExpanded = true }
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = selectedOnboarding.name,
            color = LocalThemeColors.current.text,
            style = TypographyDefaults.bodyMedium.withCappedFontScale()
        )

        Icon(
            imageVector = Icons.Default.ArrowDropDown,
            contentDescription = null,
            tint = LocalThemeColors.current.text
        )
    }

    // Dismissing by tapping outside only closes the menu and leaves the selection unchanged.
    DropdownMenu(
        modifier = Modifier.background(color = LocalThemeColors.current.background),
        expanded = isDropdownMenuExpanded,
        onDismissRequest = { isDropdownMenuExpanded = false },
    ) {
        // Lists every enum constant in declaration order, each shown by its name.
        DevSettingsOnboarding.values().forEach {
            // Closes the menu first, then reports the pick. The highlighted item and row label
            // update only when the caller recomposes with a new selectedOnboarding.
            DropdownMenuItem(onClick = {
                isDropdownMenuExpanded = false
                onOnboardingSelected(it)
            }) {
                Text(
                    text = it.name,
                    color = LocalThemeColors.current.text,
                    style = if (it == selectedOnboarding) {
                        TypographyDefaults.bodyMedium
                    } else {
                        TypographyDefaults.bodyLarge
                    }
                )
            }
        }
    }

    DebugMenuButton(
        title = "Open onboarding",
        onClick = { openOnboarding(selectedOnboarding) }
    )
}
