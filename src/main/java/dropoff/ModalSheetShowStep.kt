/*
 * Calls i() on the sheet state, then invokes the onShown callback.
 */
package dropoff

import r1.w1_2

internal suspend fun modalSheetShowStep(sheetState: w1_2, onShown: () -> Unit) {
    sheetState.i()
    onShown.invoke()
}
