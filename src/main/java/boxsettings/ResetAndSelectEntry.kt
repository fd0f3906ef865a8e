/*
 * Click handler for a dropdown entry that collapses the menu by setting expanded to false, then
 * passes the entry's mode to onSelect.
 */
package boxsettings

import androidx.compose.runtime.MutableState
import vallelor.SydaTixMode

private class ResetAndSelectEntry(
    private val expanded: MutableState<Boolean>,
    private val onSelect: (SydaTixMode) -> Unit,
    private val entry: Map.Entry<String, SydaTixMode>,
) : () -> Unit {
    override fun invoke() {
        expanded.value = false
        onSelect(entry.value)
    }
}
