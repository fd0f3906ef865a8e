/*
 * Calls the sheet state's i, then runs action once that call has returned.
 */
package app.checkout.state

import r1.w1_2

internal class RunAfterAwaitCoroutine(
  private val sheetState: w1_2,
  private val action: () -> Unit,
) {
    internal suspend fun execute() {
        sheetState.i()
        action()
    }
}
