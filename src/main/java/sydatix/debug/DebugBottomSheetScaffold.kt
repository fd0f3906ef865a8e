/*
 * Wraps screen content in a Material bottom sheet scaffold whose sheet hosts the debug menu. The
 * sheet starts expanded, and the same state object is handed to both the scaffold and the menu.
 */
package sydatix.debug

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun NewSydaTixDebugBottomSheetScaffold(
    sheetContent: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {
    // Remembered, so the expanded or collapsed position survives recomposition; the scaffold state
    // below wraps this same instance.
    val sheetState = rememberBottomSheetState(initialValue = BottomSheetValue.Expanded)
    // The 32 dp peek height leaves a strip of the sheet visible when collapsed, while transparent
    // colors and zero elevation let the content behind show through.
    BottomSheetScaffold(
        sheetContent = {
            sydaTixDebugMenu(sheetState, sheetContent)
        },
        modifier = Modifier.fillMaxSize(),
        scaffoldState = rememberBottomSheetScaffoldState(bottomSheetState = sheetState),
        sheetPeekHeight = 32.dp,
        sheetElevation = 0.dp,
        sheetBackgroundColor = Color.Transparent,
        backgroundColor = Color.Transparent,
    ) {
        content()
    }
}
