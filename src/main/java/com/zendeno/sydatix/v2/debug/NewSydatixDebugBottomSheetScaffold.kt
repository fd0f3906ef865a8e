/*
 * Wraps the caller's screen content in a Material bottom sheet scaffold. The sheet shows
 * SydaTixDebugMenu around the caller's debug content. The sheet starts expanded, has no elevation
 * or background colour of its own, and the whole scaffold is padded clear of the navigation bar.
 */
package com.zendeno.sydatix.v2.debug

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun NewSydaTixDebugBottomSheetScaffold(
    sheetContent: @Composable () -> Unit,
    content: @Composable () -> Unit
) {
    // This one state object goes both to the scaffold and to SydaTixDebugMenu, so both act on the
    // same sheet position.
    val bottomSheetState = rememberBottomSheetState(initialValue = BottomSheetValue.Expanded)
    val scaffoldState =
        rememberBottomSheetScaffoldState(bottomSheetState = bottomSheetState)
    // A 32 dp peek height means a collapsed sheet still leaves a 32 dp strip on screen rather than
    // vanishing.
    BottomSheetScaffold(
        sheetContent = {
            SydaTixDebugMenu(bottomSheetState, sheetContent)
        },
        modifier = Modifier.navigationBarsPadding(),
        scaffoldState = scaffoldState,
        sheetElevation = 0.dp,
        sheetBackgroundColor = Color.Unspecified,
        sheetPeekHeight = 32.dp,
        backgroundColor = Color.Unspecified,
        content = { content() }
    )
}
