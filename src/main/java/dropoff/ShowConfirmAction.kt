/*
 * A callable action that passes true to setThirdFlag with the shared sheetVisible state, through
 * either invoke or showConfirm.
 */
package dropoff

import androidx.compose.runtime.MutableState

class ShowConfirmAction(
    private val sheetVisible: MutableState<Boolean>,
) : () -> Unit {
    fun showConfirm() {
        setThirdFlag(sheetVisible, true)
    }

    override fun invoke() {
        showConfirm()
    }
}
