/*
 * Shows the add-to-cart-or-save button for the recipient's address.
 */
package ost.recipient

import androidx.compose.runtime.Composable
import app.payment.compose.AddToCartOrSaveButton
import layout.BottomSheetScaffoldScope

@Composable
private fun BottomSheetScaffoldScope.scaffoldContentE0C(state: RecipientState, onClick: () -> Unit) {
    // Clicks go straight to the caller's onClick.
    AddToCartOrSaveButton(state.recipientData.address, onClick)
}
