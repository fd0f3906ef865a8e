/*
 * Builds a debug screen that lists reset actions, with one button per action callback and a
 * toolbar back button wired to onBack. The composable holds no state and performs no resets
 * itself. Each button passes its callback straight to DebugMenuButton, so the caller decides what
 * a tap does. Buttons are stacked in a Column in a fixed order that does not follow the parameter
 * order, with a Divider between each pair.
 */
package app.debugreset

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.debugmenu.DebugMenuButton
import app.ui.compose.Divider
import app.ui.compose.ZendeNoScaffold
import app.ui.compose.greyBackButton
import app.ui.compose.greyToolbar

/**
 * The body is an expression, so the function returns what ZendeNoScaffold returns. Each of the 26
 * action parameters is bound to exactly one button. Adding an action means adding a parameter and
 * a matching button, and every caller must then supply it because no parameter has a default.
 */
@Composable
fun DebugMenuResetMenu(
    onBack: () -> Unit,
    onResetTooltipPrompt: () -> Unit,
    onResetTrackingPhonePrompt: () -> Unit,
    resetTrackingDownloadNorwayAppPromptTest: () -> Unit,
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
    onHasConfirmedKeskoSPCodeInfoPopupResetClicked: () -> Unit,
    onHasConfirmedHomeDeliverySysaLorInfoPopupResetClicked: () -> Unit,
    onHasConfirmedPakkeboksCodeInfoPopupResetClicked: () -> Unit,
    onHasConfirmedGenericJalleVanCodeInfoPopupResetClicked: () -> Unit,
    onHasConfirmedMaxParcelLimitInfoPopupResetClicked: () -> Unit,
    onHasMFXPromptWasShown: () -> Unit,
    onResetSupportConversationIds: () -> Unit,
    onResetDismissSupportNotificationPermissionsBanner: () -> Unit,
) = ZendeNoScaffold(
    toolbar = {
        greyToolbar(
            modifier = Modifier.statusBarsPadding(),
            title = "Reset menu",
            leadingContent = { greyBackButton(onBack = { onBack() }) },
        )
    },
) {

    // One spacing value is shared by every Divider below, so changing it changes the gap between
    // all buttons at once.
    val spacing = 16.dp

    // The Column has no modifier, so children appear top to bottom in the order they are written
    // here. That order is the only thing that sets the on-screen order, since the parameter list
    // is arranged differently.
    Column {
        // The first button uses onResetDorvelixV2Prompt, which is the fourth parameter. The order
        // of the parameters says nothing about where a button appears.
        DebugMenuButton(text = "Dorvelix V2 Prompt", onClick = onResetDorvelixV2Prompt)
        Divider(spacing)

        DebugMenuButton(text = "Tracking: Reset Phone Prompt", onClick = onResetTrackingPhonePrompt)
        Divider(spacing)

        DebugMenuButton(text = "Tracking: Reset Norway prompt", onClick = resetTrackingDownloadNorwayAppPromptTest)
        Divider(spacing)

        // Unlike its neighbours, this label describes opening another menu rather than a reset.
        // The callback decides where that leads.
        DebugMenuButton(text = "Open Onboarding reset menu", onClick = onOpenOnboardingResetMenuClicked)
        Divider(spacing)

        DebugMenuButton(text = "Sydatix: Reset relocate state", onClick = sydatixResetRelocateState)
        Divider(spacing)

        DebugMenuButton(text = "Sydatix: Clear force delivered", onClick = sydatixClearForceDelivered)
        Divider(spacing)

        DebugMenuButton(text = "Sydatix: Clear credentials", onClick = sydatixClearCredentials)
        Divider(spacing)

        DebugMenuButton(text = "BigBox: Clear credentials", onClick = bigBoxClearCredentials)
        Divider(spacing)

        DebugMenuButton(text = "Clear BFF modifiedSince", onClick = clearBffModifiedSince)
        Divider(spacing)

        DebugMenuButton(text = "Clear GetParcels blacklist", onClick = clearGetParcelsBlacklist)
        Divider(spacing)

        DebugMenuButton(text = "Clear service point db", onClick = onClearServicePointDbClicked)
        Divider(spacing)

        DebugMenuButton(text = "Clear JSON caches", onClick = clearJsonCaches)
        Divider(spacing)

        DebugMenuButton(text = "Invalidate flex credentials", onClick = invalidateFlexCredentials)
        Divider(spacing)

        // The label differs from the callback's name, deleteSybeTra. The text is only what the
        // user sees and does not change the callback that runs.
        DebugMenuButton(text = "Delete recipient instructions", onClick = deleteSybeTra)
        Divider(spacing)

        // Longer labels use multi-line calls, but they behave the same as the single-line buttons
        // above.
        DebugMenuButton(
            text = "Reset All shipments notification settings info popup",
            onClick = onShouldShowSetAllShipmentsPopupResetClicked
        )
        Divider(spacing)

        DebugMenuButton(
            text = "Reset SydatixSigned info popup",
            onClick = onHasConfirmedSydatixSignedInfoPopupResetClicked
        )
        Divider(spacing)

        DebugMenuButton(
            text = "Reset SysaLor info popup",
            onClick = onHasConfirmedSysaLorInfoPopupResetClicked
        )
        Divider(spacing)

        DebugMenuButton(
            text = "Reset HomeDelivery SysaLor info popup",
            onClick = onHasConfirmedHomeDeliverySysaLorInfoPopupResetClicked
        )
        Divider(spacing)

        DebugMenuButton(
            text = "Reset Pakkeboks info popup",
            onClick = onHasConfirmedPakkeboksCodeInfoPopupResetClicked
        )
        Divider(spacing)

        DebugMenuButton(
            text = "Reset GenericJalleVan info popup",
            onClick = onHasConfirmedGenericJalleVanCodeInfoPopupResetClicked
        )
        Divider(spacing)

        DebugMenuButton(
            text = "Reset KeskoSP info popup",
            onClick = onHasConfirmedKeskoSPCodeInfoPopupResetClicked
        )
        Divider(spacing)

        DebugMenuButton(
            text = "Reset Max Parcel Limit info popup",
            onClick = onHasConfirmedMaxParcelLimitInfoPopupResetClicked
        )
        Divider(spacing)

        DebugMenuButton(
            text = "Reset Has MFX prompt was shown",
            onClick = onHasMFXPromptWasShown
        )
        Divider(spacing)

        DebugMenuButton(
            text = "Reset support conversation IDs",
            onClick = onResetSupportConversationIds
        )
        Divider(spacing)
          // The extra indentation here has no effect, since Compose layout follows call order and
          // not source formatting.
          DebugMenuButton(
            text = "Reset dismiss of enable notification permissions banner",
            onClick = onResetDismissSupportNotificationPermissionsBanner
        )
        Divider(spacing)

        // This is the last button, so no Divider follows it. It is wired to onResetTooltipPrompt,
        // the first parameter, which shows again that button order and parameter order differ.
        DebugMenuButton(text = "Tracking: Reset sharing tooltip", onClick = onResetTooltipPrompt)
    }
}
