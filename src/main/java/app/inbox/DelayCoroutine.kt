package app.inbox

import r1.w1_2

/**
 * Hides the sheet and reports nothing.
 */
internal class DelayCoroutine(
    private val sheetState: w1_2,
) {

    // Only hides the sheet
    suspend fun invokeSuspend() {
        sheetState.i()
    }
}
