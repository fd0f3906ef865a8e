/*
 * Calls i() on the sheet state, then runs the given action.
 */
package dropoff

import r1.w1_2

internal suspend fun modalSheetActionStep(sheetState: w1_2, onAction: () -> Unit) {
    sheetState.i()
    onAction.invoke()
}
