/*
 * Draws the continue-or-save button described by the recipient state's continueButton and sends
 * its click to onContinue; the button model is read from state on each composition.
 */
package com.zendeno.ost.address.recipient

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.zendeno.ost.common.compose.AddToCartOrSaveButton

internal class FooterButtonContent(
    private val state: OstRecipientState,
    private val onContinue: () -> Unit
) {

    @Composable
    fun ColumnScope.footerContent() {
        AddToCartOrSaveButton(
            button = state.recipientData.continueButton,
            onContinueClicked = onContinue
        )
    }
}
