/*
 * Draws the label for one Boolean option inside a row with the primary content color, using the
 * emphasized body style when option equals current and the plain body style otherwise, so the
 * chosen entry stands out.
 */
package com.zendeno.settings.developertoolscompose.ui.tracking

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.TextStyles

private class OptionItemText(
    private val option: Boolean,
    private val current: Boolean,
) {
    @Composable
    fun RowScope.drawItemContent() {
        Text(
            text = optionLabel(option),
            color = LocalColors.current.contentPrimary,
            style = if (option == current) TextStyles.bodyEmphasis else TextStyles.body,
        )
    }
}
