/*
 * A callable action that passes true to setFourthFlag with the shared sheetVisible state. Calling
 * invoke does the same as showAccessibility.
 */
package dropoff

import androidx.compose.runtime.MutableState

class ShowAccessibilityAction(
    private val sheetVisible: MutableState<Boolean>,
) : () -> Unit {
    fun showAccessibility() {
        setFourthFlag(sheetVisible, true)
    }

    override fun invoke() {
        showAccessibility()
    }
}
