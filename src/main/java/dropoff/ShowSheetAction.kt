/*
 * A callable action that passes true to setSecondFlag with the shared sheetVisible state, through
 * either invoke or showSheet.
 */
package dropoff

import androidx.compose.runtime.MutableState

class ShowSheetAction(
    private val sheetVisible: MutableState<Boolean>,
) : () -> Unit {
    fun showSheet() {
        setSecondFlag(sheetVisible, true)
    }

    override fun invoke() {
        showSheet()
    }
}
