/*
 * Flips the boolean held in expanded, so repeated calls alternate between true and false.
 */
package boxsettings

import androidx.compose.runtime.MutableState

private class ToggleBooleanState(private val expanded: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        expanded.value = !expanded.value
    }
}
