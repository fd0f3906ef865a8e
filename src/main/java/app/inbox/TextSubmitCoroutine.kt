package app.inbox

import r1.w1_2

/**
 * Suspending step that hides the sheet, then hands on the submitted text.
 */
internal class TextSubmitCoroutine(
    private val sheetState: w1_2,
    private val onTextSubmitted: (String) -> Unit,
    private val text: String,
) {

    // Hides the sheet before passing on the text
    suspend fun invokeSuspend() {
        sheetState.i()
        onTextSubmitted(text)
    }
}
