/*
 * Makes the system bars transparent and always requests light icons, since darkIcons is fixed to
 * false.
 */
package com.zendeno.customs.ui

import androidx.compose.ui.graphics.Color
import com.google.accompanist.systemuicontroller.SystemUiController

internal class TransparentSystemBarsEffect(
    private val controller: SystemUiController,
) {
    fun applyColor() {
        controller.setSystemBarsColor(
            color = Color.Transparent,
            darkIcons = false,
        )
    }
}
