/*
 * Renders one dropdown row for a QR code error correction level, labelled with the enum constant's
 * name in the theme text color.
 */
package boxsettings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.preferences.Preferences
import app.ui.compose.ThemeColors
import app.ui.compose.TypographyDefaults

private class QrCodeErrorLevelItem(
    private val level: Preferences.BrandedQrCodeDevSettings.ErrorCorrectionLevel,
    private val state: TrackingState,
) {
    @Composable
    fun RowScope.item() {
        Text(
            text = level.name,
            color = ThemeColors.current.textColor,
            style =
                when {
                    // Compares the row's level with the level held in the state's branded QR
                    // settings: the matching one gets bodyMedium and the rest get bodyLarge.
                    level == state.brandedQrCodeDevSettings.errorCorrectionLevel -> TypographyDefaults.bodyMedium
                    else -> TypographyDefaults.bodyLarge
                },
        )
    }
}
