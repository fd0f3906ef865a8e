/*
 * Builds a debug screen that offers one button per reset or clear action, and each button only
 * calls a callback supplied by the caller. The composable holds no state and does no work of its
 * own, so what a button actually clears lives wherever the callbacks are wired. A toolbar with a
 * back arrow sits above a single column of buttons, with a divider between each pair of buttons.
 * The preview at the end renders the screen with empty callbacks, which makes every button do
 * nothing there.
 */
package com.zendeno.settings.developertoolscompose.ui.resetmenu

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendeno.settings.developertoolscompose.ui.DebugMenuButton
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.GreyToolbar
import com.zendeno.ui.compose.GreyToolbarBackButton
import com.zendeno.ui.compose.ZendeNoScaffold

/**
 * Takes 24 callbacks and no other input. The order in which the buttons appear does not follow the
 * order of the parameters. For example, onResetTrackingPhonePromptTest is the second parameter,
 * but its button is shown second on screen while the Dorvelix button is first. Callers that pass
 * arguments by position must follow the parameter list, not the on-screen order.
 */
@Composable
fun DebugMenuResetMenu(
    onBack: () -> Unit,
    onResetTrackingPhonePromptTest: () -> Unit,
    onResetDorvelixV2Prompt: () -> Unit,
    onOpenOnboardingResetMenuClicked: () -> Unit,
    clearGetParcelsBlacklist: () -> Unit,
    onClearServicePointDbClicked: () -> Unit,
    clearJsonCaches: () -> Unit,
    invalidateFlexCredentials: () -> Unit,
    sydatixResetRelocateState: () -> Unit,
    sydatixClearForceDelivered: () -> Unit,
    sydatixClearCredentials: () -> Unit,
    bigBoxClearCredentials: () -> Unit,
    clearBffModifiedSince: () -> Unit,
    deleteSybeTra: () -> Unit,
    onShouldShowSetAllShipmentsPopupResetClicked: () -> Unit,
    onHasConfirmedSydatixSignedInfoPopupResetClicked: () -> Unit,
    onHasConfirmedSysaLorInfoPopupResetClicked: () -> Unit,
    onHasConfirmedHomeDeliverySysaLorInfoPopupResetClicked: () -> Unit,
    onHasConfirmedPakkeboksCodeInfoPopupResetClicked: () -> Unit,
    onHasConfirmedGenericJalleVanCodeInfoPopupResetClicked: () -> Unit,
    onHasConfirmedMaxParcelLimitInfoPopupResetClicked: () -> Unit,
    onHasMFXPromptWasShown: () -> Unit,
    onResetSupportConversationIds: () -> Unit,
    onResetDismissSupportNotificationPermissionsBanner: () -> Unit,
) {
    // The top bar uses statusBarsPadding so the toolbar title and back arrow sit below the system
    // status bar. The back icon wraps onBack in a new lambda rather than passing it directly, so
    // the call is the same.
    ZendeNoScaffold(
        topBar = {
            GreyToolbar(
                modifier = Modifier.statusBarsPadding(),
                title = "Reset menu",
                navIcon = {
                    GreyToolbarBackButton(backClicked = { onBack() })
                }
            )
        },
        content = {
            Column {
                // The buttons pass each callback straight through as onClick, so a click runs the
                // caller's function with no confirmation step.
                DebugMenuButton(
                    text = "Dorvelix V2 Prompt",
                    onClick = onResetDorvelixV2Prompt
                )

                // Each divider takes 16.dp and sits between two buttons, so there is one fewer
                // divider than there are buttons, and none after the last button.
                Divider(16.dp)

                // The label speaks of an AB test, while the callback name refers to the tracking
                // phone prompt. Both name the same action.
                DebugMenuButton(
                    text = "Tracking: Reset Prompt AB Test",
                    onClick = onResetTrackingPhonePromptTest
                )

                Divider(16.dp)

                // This is the only button whose callback name says it opens another menu instead
                // of resetting something directly.
                DebugMenuButton(
                    text = "Open Onboarding reset menu",
                    onClick = onOpenOnboardingResetMenuClicked
                )

                Divider(16.dp)

                DebugMenuButton(
                    text = "Sydatix: Reset relocate state",
                    onClick = sydatixResetRelocateState
                )

                Divider(16.dp)

                DebugMenuButton(
                    text = "Sydatix: Clear force delivered",
                    onClick = sydatixClearForceDelivered
                )

                Divider(16.dp)

                DebugMenuButton(
                    text = "Sydatix: Clear credentials",
                    onClick = sydatixClearCredentials
                )

                Divider(16.dp)

                DebugMenuButton(
                    text = "BigBox: Clear credentials",
                    onClick = bigBoxClearCredentials
                )

                Divider(16.dp)

                // The label writes modifiedSince exactly as it appears in the parameter name
                // clearBffModifiedSince.
                DebugMenuButton(
                    text = "Clear BFF modifiedSince",
                    onClick = clearBffModifiedSince
                )

                Divider(16.dp)

                DebugMenuButton(
                    text = "Clear GetParcels blacklist",
                    onClick = clearGetParcelsBlacklist
                )

                Divider(16.dp)

                DebugMenuButton(
                    text = "Clear service point db",
                    onClick = onClearServicePointDbClicked
                )

                Divider(16.dp)

                DebugMenuButton(
                    text = "Clear JSON caches",
                    onClick = clearJsonCaches
                )

                Divider(16.dp)

                DebugMenuButton(
                    text = "Invalidate flex credentials",
                    onClick = invalidateFlexCredentials
                )

                Divider(16.dp)

                // The label reads "Delete recipient instructions", but the callback it triggers is
                // deleteSybeTra, so searching for the label text will not find the parameter.
                DebugMenuButton(
                    text = "Delete recipient instructions",
                    onClick = deleteSybeTra
                )

                Divider(16.dp)

                // The next seven buttons reset whether an info popup or prompt has been shown or
                // confirmed. Their labels shorten the longer onHasConfirmed and onShouldShow
                // parameter names.
                DebugMenuButton(
                    text = "Reset All shipments notification settings info popup",
                    onClick = onShouldShowSetAllShipmentsPopupResetClicked
                )

                Divider(16.dp)

                DebugMenuButton(
                    text = "Reset SydatixSigned info popup",
                    onClick = onHasConfirmedSydatixSignedInfoPopupResetClicked
                )

                Divider(16.dp)

                DebugMenuButton(
                    text = "Reset SysaLor info popup",
                    onClick = onHasConfirmedSysaLorInfoPopupResetClicked
                )

                Divider(16.dp)

                DebugMenuButton(
                    text = "Reset HomeDelivery SysaLor info popup",
                    onClick = onHasConfirmedHomeDeliverySysaLorInfoPopupResetClicked
                )

                Divider(16.dp)

                DebugMenuButton(
                    text = "Reset Pakkeboks info popup",
                    onClick = onHasConfirmedPakkeboksCodeInfoPopupResetClicked
                )

                Divider(16.dp)

                DebugMenuButton(
                    text = "Reset GenericJalleVan info popup",
                    onClick = onHasConfirmedGenericJalleVanCodeInfoPopupResetClicked
                )

                Divider(16.dp)

                DebugMenuButton(
                    text = "Reset Max Parcel Limit info popup",
                    onClick = onHasConfirmedMaxParcelLimitInfoPopupResetClicked
                )

                Divider(16.dp)

                // The label keeps the callback's wording ("Has MFX prompt was shown") as it
                // stands.
                DebugMenuButton(
                    text = "Reset Has MFX prompt was shown",
                    onClick = onHasMFXPromptWasShown
                )

                Divider(16.dp)

                DebugMenuButton(
                    text = "Reset support conversation IDs",
                    onClick = onResetSupportConversationIds
                )

                Divider(16.dp)

                // This is the last button in the column, so no divider follows it.
                DebugMenuButton(
                    text = "Reset dismiss of enable notification permissions banner",
                    onClick = onResetDismissSupportNotificationPermissionsBanner
                )
            }
        }
    )
}

/**
 * Exists only for the Compose design-time preview and is private, so nothing else in the app calls
 * it.
 */
@Preview
@Composable
private fun DebugMenuResetMenuPreview() {
    // Passes 24 positional empty lambdas, one per parameter including onBack. Adding, removing or
    // reordering a parameter of DebugMenuResetMenu means this list must change to match.
    DebugMenuResetMenu(
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {}
    )
}
