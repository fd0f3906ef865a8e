/*
 * Builds the default bottom-sheet column. It forwards the scaffold and sheet state objects, the
 * drop-off list items from DropOffScreenState, and two callbacks to showDefaultSheetContent.
 */
package dropoff

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import d1.d_2
import r1.j_2

class BottomSheetContent(
    private val scaffoldState: d_2,
    private val sheetState: j_2,
    private val state: DropOffScreenState,
    private val onFirst: (String?) -> Unit,
    private val onSecond: (String?) -> Unit,
) {
    @Composable
    private fun ColumnScope.content() {
        // Both callbacks take a nullable String. onFirst handles item clicks and onSecond handles
        // the button action.
        showDefaultSheetContent(
            scaffoldState = scaffoldState,
            sheetState = sheetState,
            dropOffListItems = state.dropOffListItems,
            onItemClick = onFirst,
            onButtonAction = onSecond
        )
    }
}
