/*
 * Suspending body whose only step is a call to the sheet state's i.
 */
package app.checkout.state

import r1.w1_2

internal class SheetStateCoroutine(
  private val sheetState: w1_2,
) {
    internal suspend fun execute() {
        sheetState.i()
    }
}
