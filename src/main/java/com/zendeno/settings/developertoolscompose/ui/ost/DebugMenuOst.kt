/*
 * Draws a debug screen for OST settings: a grey toolbar with a back button above a scrolling list
 * of switch rows and action buttons. The screen keeps no state of its own. It reads every switch
 * value from the OstState it is given and passes every tap to a lambda supplied by the caller. A
 * switch therefore changes only when the caller recomposes the screen with an updated OstState.
 */
package com.zendeno.settings.developertoolscompose.ui.ost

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
import com.zendeno.ui.compose.TableCell

/**
 * Three TableCell rows show the expireOstSeLetterCodes, forceBlockedZipCodeForSender and
 * forceBlockedZipCodeForRecipient flags, and four DebugMenuButton rows run one-shot actions.
 * Clicking a switch row calls its toggle lambda rather than changing the value directly.
 */
@Composable
fun DebugMenuOst(
    state: OstState,
    onBack: () -> Unit,
    openCustomsDeclaration: () -> Unit,
    saveCreditCard: () -> Unit,
    saveExpiredCreditCard: () -> Unit,
    clearPaymentMethod: () -> Unit,
    toggleExpireOstSeLetterCodes: () -> Unit,
    toggleForceBlockedZipCodeForSender: () -> Unit,
    toggleForceBlockedZipCodeForRecipient: () -> Unit,
) {
    // statusBarsPadding keeps the toolbar clear of the system status bar. A 16.dp-padded Divider
    // follows every row except the last, so the list has no trailing divider.
    ZendeNoScaffold(
        topBar = {
            GreyToolbar(
                modifier = Modifier.statusBarsPadding(),
                navIcon = {
                    GreyToolbarBackButton(backClicked = { onBack() })
                },
                title = "OST",
            )
        },
        scrollableContent = {
            TableCell(
                labelLeft = "Expire all SE letter codes",
                endContent = TableCell.EndContent.Switch(state.expireOstSeLetterCodes, true),
                onClick = toggleExpireOstSeLetterCodes,
            )
            Divider(horizontalPadding = 16.dp)

            DebugMenuButton(
                text = "Open customs declaration (Dummy)",
                onClick = openCustomsDeclaration,
            )
            Divider(horizontalPadding = 16.dp)

            DebugMenuButton(
                text = "Save credit card (Dummy)",
                onClick = saveCreditCard,
            )
            Divider(horizontalPadding = 16.dp)

            DebugMenuButton(
                text = "Save expired credit card (Dummy)",
                onClick = saveExpiredCreditCard,
            )
            Divider(horizontalPadding = 16.dp)

            DebugMenuButton(
                text = "Clear preferred payment method",
                onClick = clearPaymentMethod,
            )
            Divider(horizontalPadding = 16.dp)

            TableCell(
                labelLeft = "Force blocked zipcode for sender address",
                endContent = TableCell.EndContent.Switch(state.forceBlockedZipCodeForSender, true),
                onClick = toggleForceBlockedZipCodeForSender,
            )
            Divider(horizontalPadding = 16.dp)

            TableCell(
                labelLeft = "Force blocked zipcode for recipient address",
                endContent = TableCell.EndContent.Switch(state.forceBlockedZipCodeForRecipient, true),
                onClick = toggleForceBlockedZipCodeForRecipient,
            )
        },
    )
}

/**
 * Renders the screen in the IDE preview only, so it is not reached at runtime.
 */
@Preview
@Composable
private fun DebugMenuOstPreview() {
    // Uses a default OstState and empty lambdas, so the switches show their default values and
    // taps do nothing.
    DebugMenuOst(
        state = OstState(),
        onBack = { },
        openCustomsDeclaration = { },
        saveCreditCard = { },
        saveExpiredCreditCard = { },
        clearPaymentMethod = { },
        toggleExpireOstSeLetterCodes = {},
        toggleForceBlockedZipCodeForSender = { },
        toggleForceBlockedZipCodeForRecipient = { },
    )
}
