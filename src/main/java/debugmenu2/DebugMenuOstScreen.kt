/*
 * Draws the OST debug menu screen: a grey toolbar titled "OST" with a back button, then three
 * switch rows and four action buttons, with a divider between adjacent items. The screen holds no
 * state of its own. The switches show the expireOstSeLetterCodes, forceBlockedZipCodeForSender and
 * forceBlockedZipCodeForRecipient fields of the passed OstState2, and tapping a row or button only
 * invokes the matching callback. A switch therefore changes only when the caller updates the state
 * and the screen recomposes with it.
 */
package debugmenu2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.compose.Component
import app.ui.compose.Divider
import app.ui.compose.ZendeNoScaffold
import app.ui.compose.TableCell
import app.ui.compose.ToolbarButtons
import app.ui.compose.Toolbars
import d1.c
import app.debugmenu.DebugMenuButton
import z3.h_2

/**
 * The private constructor stops instances from being created, so the screen is reached only
 * through the companion function.
 */
class DebugMenuOstScreen private constructor() {

    companion object {
        /**
         * JvmStatic also exposes the composable as a static method of the class to Java callers.
         */
        @JvmStatic
        @Composable
        fun DebugMenuOst(
            state: OstState2,
            onBack: () -> Unit,
            openCustomsDeclaration: () -> Unit,
            saveCreditCard: () -> Unit,
            saveExpiredCreditCard: () -> Unit,
            clearPaymentMethod: () -> Unit,
            toggleExpireOstSeLetterCodes: () -> Unit,
            toggleForceBlockedZipCodeForSender: () -> Unit,
            toggleForceBlockedZipCodeForRecipient: () -> Unit
        ) {
            // The back button wraps onBack in a lambda, while every other callback is passed
            // directly as an onClick handler.
            ZendeNoScaffold(
                topBar = {
                    Toolbars.greyToolbar(
                        modifier = Modifier.c(),
                        title = "OST",
                        content = {
                            ToolbarButtons.greyBackButton(onClick = { onBack() })
                        }
                    )
                },
                content = {
                    TableCell(
                        text = "Expire all SE letter codes",
                        trailing = Component.Switch(state.expireOstSeLetterCodes, true),
                        onClick = toggleExpireOstSeLetterCodes
                    )
                    Divider(margin = h_2(16f))
                    DebugMenuButton(
                        text = "Open customs declaration (Dummy)",
                        onClick = openCustomsDeclaration
                    )
                    Divider(margin = h_2(16f))
                    DebugMenuButton(
                        text = "Save credit card (Dummy)",
                        onClick = saveCreditCard
                    )
                    Divider(margin = h_2(16f))
                    DebugMenuButton(
                        text = "Save expired credit card (Dummy)",
                        onClick = saveExpiredCreditCard
                    )
                    Divider(margin = h_2(16f))
                    DebugMenuButton(
                        text = "Clear preferred payment method",
                        onClick = clearPaymentMethod
                    )
                    Divider(margin = h_2(16f))
                    TableCell(
                        text = "Force blocked zipcode for sender address",
                        trailing = Component.Switch(state.forceBlockedZipCodeForSender, true),
                        onClick = toggleForceBlockedZipCodeForSender
                    )
                    Divider(margin = h_2(16f))
                    TableCell(
                        text = "Force blocked zipcode for recipient address",
                        trailing = Component.Switch(state.forceBlockedZipCodeForRecipient, true),
                        onClick = toggleForceBlockedZipCodeForRecipient
                    )
                }
            )
        }
    }
}
