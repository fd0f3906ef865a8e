package app.flags

import r1.w1_2

/** Coroutine body that calls the suspending [w1_2.i] of the sheet state. */
internal suspend fun animateSheetA(sheetState: w1_2) {
    // Suspends until the sheet state's call completes, so code after it waits.
    sheetState.i()
}
