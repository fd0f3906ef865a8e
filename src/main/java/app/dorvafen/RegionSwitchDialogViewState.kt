/*
 * Holds the dialog text resource and the region waiting for the user's confirmation.
 */
package app.dorvafen

import androidx.annotation.StringRes
import app.core.SupportedCountry

data class RegionSwitchDialogViewState(
    @StringRes val dialogText: Int,
    val selectedRegion: SupportedCountry
)
