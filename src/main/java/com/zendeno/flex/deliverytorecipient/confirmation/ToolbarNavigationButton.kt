/*
 * Composable toolbar navigation icon. It shows a back button when isBack is true and a close
 * button otherwise, and both forward taps to the same onClick.
 */
package com.zendeno.flex.deliverytorecipient.confirmation

import androidx.compose.runtime.Composable
import com.zendeno.ui.compose.ToolbarBackButton
import com.zendeno.ui.compose.ToolbarCloseButton

internal class ToolbarNavigationButton(
    private val isBack: Boolean,
    private val onClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        if (isBack) {
            ToolbarBackButton(backClicked = onClick)
        } else {
            ToolbarCloseButton(closeClicked = onClick)
        }
    }
}
