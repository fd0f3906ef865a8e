/*
 * Click handler for one age option: it reports its fixed value, then passes false to
 * setAgeMenuOpen.
 */
package boxsettings

import androidx.compose.runtime.MutableState

internal class AgeToggleAction(
    private val onSelect: (Boolean) -> Unit,
    private val value: Boolean,
    private val ageMenuOpen: MutableState<Boolean>
) {
    operator fun invoke() {
        onSelect(value)
        // Runs after onSelect, so the choice is handed on before the menu flag changes.
        ageMenuOpen.setAgeMenuOpen(false)
    }
}
