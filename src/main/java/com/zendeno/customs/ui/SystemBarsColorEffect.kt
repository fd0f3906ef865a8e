/*
 * Makes the status and navigation bars transparent, with dark icons when isLight is true and light
 * icons otherwise.
 */
package com.zendeno.customs.ui

import androidx.compose.ui.graphics.Color
import com.google.accompanist.systemuicontroller.SystemUiController

internal class SystemBarsColorEffect(
    private val controller: SystemUiController,
    private val isLight: Boolean,
) {
    fun applyColor() {
        controller.setSystemBarsColor(
            color = Color.Transparent,
            darkIcons = isLight,
        )
    }
}
