/*
 * Each invoke launches a coroutine in the given scope that runs DelayCoroutine, which calls
 * sheetState.i(); invoke returns without waiting.
 */
package app.inbox

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import r1.w1_2

internal class DelayAction(
    private val scope: CoroutineScope,
    private val sheetState: w1_2,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            DelayCoroutine(
                sheetState
            ).invokeSuspend()
        }
    }
}
