package boxsettings

import androidx.compose.runtime.MutableState

/**
 * Selection handler for a map entry: it clears the menu flag, then reports the entry's value.
 */
private class ResetFlagAndNotifyAction(
    private val menuOpen: MutableState<Boolean>,
    private val onSelect: (Any) -> Unit,
    private val entry: Map.Entry<String, Any>
) {
    operator fun invoke() {
        menuOpen.resetFlagAndNotify()
    }

    fun MutableState<Boolean>.resetFlagAndNotify() {
        // The flag is set to false before onSelect runs, so the callback already sees the menu
        // state as false.
        this.value = false
        onSelect(entry.value)
    }
}
