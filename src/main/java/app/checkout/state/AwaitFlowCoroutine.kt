/*
 * Suspending body whose only step is a call to the sheet state's i; LaunchCollectAction launches
 * it.
 */
package app.checkout.state

import r1.w1_2

internal class AwaitFlowCoroutine(
  private val sheetState: w1_2,
) {
    suspend fun execute() {
        sheetState.i()
    }
}
