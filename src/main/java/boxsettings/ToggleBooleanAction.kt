/*
 * Click handler for one nullable boolean option: it reports the value, then passes false to
 * setSharableMenuOpen.
 */
package boxsettings

import androidx.compose.runtime.MutableState

internal class ToggleBooleanAction(
    private val onSelect: (Boolean?) -> Unit,
    private val value: Boolean?,
    private val sharableMenuOpen: MutableState<Boolean>
) {
    operator fun invoke() {
        // A null value is passed on unchanged, so null is a valid choice of its own.
        onSelect(value)
        sharableMenuOpen.setSharableMenuOpen(false)
    }
}
