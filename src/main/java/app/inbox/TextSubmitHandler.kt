/*
 * Each submitted text starts its own coroutine in scope, running TextSubmitCoroutine, which calls
 * sheetState.i() before passing the text on; invoke returns without waiting.
 */
package app.inbox

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import r1.w1_2

internal class TextSubmitHandler(
    private val scope: CoroutineScope,
    private val sheetState: w1_2,
    private val onTextSubmitted: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(text: String) {
        scope.launch {
            TextSubmitCoroutine(
                sheetState,
                onTextSubmitted,
                text
            ).invokeSuspend()
        }
    }
}
