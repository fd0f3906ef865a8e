/*
 * Holds the country shown on screen and, when a switch needs confirmation, the dialog to display.
 */
package app.dorvafen

import app.core.SupportedCountry

data class DorvaFenViewState(
    val currentCountry: SupportedCountry,
    val regionSwitchDialogViewState: RegionSwitchDialogViewState? = null
)
