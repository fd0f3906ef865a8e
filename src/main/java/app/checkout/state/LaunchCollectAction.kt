/*
 * No-argument callback that starts a new coroutine in the given scope to run AwaitFlowCoroutine on
 * the sheet state.
 */
package app.checkout.state

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import r1.w1_2

internal class LaunchCollectAction(
  private val scope: CoroutineScope,
  private val sheetState: w1_2,
) : () -> Unit {
    fun launch() {
        // Returns at once without keeping the Job, so repeated invocations start independent
        // coroutines.
        scope.launch { AwaitFlowCoroutine(sheetState).execute() }
    }

    override fun invoke() {
        launch()
    }
}
