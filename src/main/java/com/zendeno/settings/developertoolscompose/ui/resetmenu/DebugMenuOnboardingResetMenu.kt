/*
 * Builds the onboarding reset screen: a grey toolbar whose back button calls onExit, above a
 * column of fifteen debug buttons, each wired directly to one callback. The buttons appear from
 * top to bottom in the same order as the callback parameters. A 16 dp divider sits between each
 * pair of neighbours, and none follows the last button. Button labels are hard-coded strings, not
 * string resources. To add a reset, add a parameter, a button and a divider before that button,
 * and supply the new callback at the call site.
 */
package com.zendeno.settings.developertoolscompose.ui.resetmenu

import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zendeno.settings.developertoolscompose.ui.DebugMenuButton
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.GreyToolbar
import com.zendeno.ui.compose.GreyToolbarBackButton
import com.zendeno.ui.compose.ZendeNoScaffold

/**
 * The onboarding reset menu, opened from the reset menu: one button per onboarding, tutorial or
 * splash whose "shown" flag the caller resets (DebugMenuResetMenuOnboardingViewModel). Stateless.
 */
@Composable
fun DebugMenuOnboardingResetMenu(
    onExit: () -> Unit,
    onResetProfileFirstTimeExperienceOnboarding: () -> Unit,
    onResetLabellessFirstTimeExperienceOnboarding: () -> Unit,
    onResetLabelessHowToWriteOnboarding: () -> Unit,
    onResetNaerboksFirstTimeExperienceOnboarding: () -> Unit,
    onResetMyBoxFirstTimeExperienceOnboarding: () -> Unit,
    onResetLahiboksiFirstTimeExperienceOnboarding: () -> Unit,
    onResetCleveronDkFirstTimeExperienceOnboarding: () -> Unit,
    onResetCleveronSeFirstTimeExperienceOnboarding: () -> Unit,
    onResetSESysaLorFirstTimeExperienceOnboarding: () -> Unit,
    onResetDKSysaLorSharingOnboarding: () -> Unit,
    onResetHappyFlowFirstTimeExperienceOnboarding: () -> Unit,
    onResetNotLevelledUpFirstTimeExperienceOnboarding: () -> Unit,
    onResetTelriTraSplash: () -> Unit,
    onResetRegionSwitchWarning: () -> Unit,
    onResetTelbeZaSplash: () -> Unit,
) {
    // statusBarsPadding on the toolbar keeps it clear of the status bar. All fifteen buttons go
    // into the scaffold's scrollableContent slot.
    ZendeNoScaffold(
        topBar = {
            GreyToolbar(
                modifier = Modifier.statusBarsPadding(),
                title = "Onboarding reset menu",
                navIcon = {
                    GreyToolbarBackButton(backClicked = { onExit() })
                }
            )
        },
        scrollableContent = {
            DebugMenuButton(
                text = "Reset Profile onboarding",
                onClick = onResetProfileFirstTimeExperienceOnboarding
            )

            Divider(16.dp)

            DebugMenuButton(
                text = "Reset Labelless onboarding",
                onClick = onResetLabellessFirstTimeExperienceOnboarding
            )

            Divider(16.dp)

            DebugMenuButton(
                text = "Reset Labelless: how to write onboarding",
                onClick = onResetLabelessHowToWriteOnboarding
            )

            Divider(16.dp)

            DebugMenuButton(
                text = "Reset Naerboks onboarding",
                onClick = onResetNaerboksFirstTimeExperienceOnboarding
            )

            Divider(16.dp)

            DebugMenuButton(
                text = "Reset MyBox onboarding",
                onClick = onResetMyBoxFirstTimeExperienceOnboarding
            )

            Divider(16.dp)

            DebugMenuButton(
                text = "Reset Lahiboksi onboarding",
                onClick = onResetLahiboksiFirstTimeExperienceOnboarding
            )

            Divider(16.dp)

            DebugMenuButton(
                text = "Reset Cleveron DK onboarding",
                onClick = onResetCleveronDkFirstTimeExperienceOnboarding
            )

            Divider(16.dp)

            DebugMenuButton(
                text = "Reset Cleveron SE onboarding",
                onClick = onResetCleveronSeFirstTimeExperienceOnboarding
            )

            Divider(16.dp)

            DebugMenuButton(
                text = "Reset SE SysaLor (BigBox) onboarding",
                onClick = onResetSESysaLorFirstTimeExperienceOnboarding
            )

            Divider(16.dp)

            DebugMenuButton(
                text = "Reset DK SysaLor sharing onboarding",
                onClick = onResetDKSysaLorSharingOnboarding
            )

            Divider(16.dp)

            DebugMenuButton(
                text = "Reset Happy flow (levelled up) onboarding",
                onClick = onResetHappyFlowFirstTimeExperienceOnboarding
            )

            Divider(16.dp)

            DebugMenuButton(
                text = "Reset Not levelled up onboarding",
                onClick = onResetNotLevelledUpFirstTimeExperienceOnboarding
            )

            Divider(16.dp)

            DebugMenuButton(
                text = "Reset TelriTra splash",
                onClick = onResetTelriTraSplash
            )

            Divider(16.dp)

            DebugMenuButton(
                text = "Reset Region switch warning",
                onClick = onResetRegionSwitchWarning
            )

            Divider(16.dp)

            DebugMenuButton(
                text = "Reset TelbeZa splash",
                onClick = onResetTelbeZaSplash
            )
        }
    )
}
