/*
 * Renders one error correction level as text showing its enum name in the primary content colour.
 */
package com.zendeno.settings.developertoolscompose.ui.tracking

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.zendeno.common.preferences.Preferences
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.localColors

private class ErrorCorrectionLevelItemText(
    private val level: Preferences.BrandedQrCodeDevSettings.ErrorCorrectionLevel,
    private val trackingState: TrackingState,
) {
    @Composable
    fun renderItem(rowScope: RowScope) {
        // The style is bodyEmphasis only when this level equals the error correction level in the
        // current tracking settings and body otherwise, so the chosen level stands out from the
        // others.
        Text(
            text = level.name,
            color = localColors.current.contentPrimary,
            style = if (level == trackingState.brandedQrCodeDevSettings.errorCorrectionLevel) {
                TextStyles.bodyEmphasis
            } else {
                TextStyles.body
            },
        )
    }
}
