/*
 * Renders the "UI" section of a developer debug menu: a grey toolbar with a back button above a
 * column of tappable rows. Each row passes its tap to a caller-supplied lambda and changes nothing
 * itself. The selected onboarding comes in through DebugMenuUiState and changes only when the
 * caller handles onOnboardingSelected and recomposes with new state. The only state held here is
 * whether the onboarding dropdown is open.
 */
package com.zendeno.settings.developertoolscompose.ui.uisection

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendeno.settings.developertoolscompose.ui.DebugMenuButton
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.GreyToolbar
import com.zendeno.ui.compose.GreyToolbarBackButton
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.TextStyles

/**
 * Stateless screen: every user action leaves through a callback, so the caller owns navigation and
 * the selected onboarding.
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
    ZendeNoScaffold(
        topBar = {
            GreyToolbar(
                modifier = Modifier.statusBarsPadding(),
                title = "UI",
                navIcon = {
                    GreyToolbarBackButton(backClicked = { onBack() })
                },
            )
        },
        content = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                DebugMenuButton(
                    text = "Open Compose showroom",
                    onClick = onOpenShowRoomClicked
                )
                // Each Divider(16.dp) separates one action group from the next.
                Divider(16.dp)

                DebugMenuButton(
                    text = "Sydatix: Open Locker drawable test activity",
                    onClick = onOpenSydatixLockerAnimationClicked,
                )
                Divider(16.dp)

                // OnboardingDropDown has no wrapping layout, so its row, popup menu and "Open
                // onboarding" button go straight into this Column, between the two dividers.
                OnboardingDropDown(
                    selectedOnboarding = state.selectedOnboarding,
                    openOnboarding = openOnboarding,
                    onOnboardingSelected = onOnboardingSelected,
                )
                Divider(16.dp)

                DebugMenuButton(
                    text = "Open In-App messaging",
                    onClick = onOpenInAppMessaging
                )
            }
        },
    )
}

@Preview
@Composable
private fun DebugMenuUIPreview() {
    // Default state and no-op lambdas are enough to render the layout in the IDE preview.
    DebugMenuUi(
        state = DebugMenuUiState(),
        onBack = {},
        openOnboarding = {},
        onOnboardingSelected = {},
        onOpenInAppMessaging = {},
        onOpenShowRoomClicked = {},
        onOpenSydatixLockerAnimationClicked = {},
    )
}

@Composable
private fun OnboardingDropDown(
    selectedOnboarding: DevSettingsOnboarding,
    openOnboarding: (DevSettingsOnboarding) -> Unit,
    onOnboardingSelected: (DevSettingsOnboarding) -> Unit,
) {
    // Plain remember keeps the open flag across recompositions, but not across activity
    // recreation.
    var expanded by remember { mutableStateOf(false) }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { expanded = true }
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = selectedOnboarding.name,
            color = LocalColors.current.contentPrimary,
            style = TextStyles.bodyEmphasis
        )
        Icon(
            imageVector = Icons.Default.ArrowDropDown,
            contentDescription = null,
            tint = LocalColors.current.contentPrimary
        )
    }

    // The menu is shown only while expanded is true; tapping outside it runs onDismissRequest and
    // closes it.
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = { expanded = false },
        modifier = Modifier.background(LocalColors.current.backgroundPrimary)
    ) {
        // One item per enum constant, in declaration order. The item matching the current
        // selection uses the emphasized style.
        DevSettingsOnboarding.values().forEach { onboarding ->
            DropdownMenuItem(
                onClick = {
                    expanded = false
                    onOnboardingSelected(onboarding)
                }
            ) {
                Text(
                    text = onboarding.name,
                    color = LocalColors.current.contentPrimary,
                    style = if (onboarding == selectedOnboarding) {
                        TextStyles.bodyEmphasis
                    } else {
                        TextStyles.body
                    }
                )
            }
        }
    }

    // This button opens the onboarding held in state, so a pick the caller has not yet applied is
    // not the one opened.
    DebugMenuButton(
        text = "Open onboarding",
        onClick = { openOnboarding(selectedOnboarding) }
    )
}
