/*
 * Suspending wrapper with the same effect as StateAwaitCoroutine: it calls sheetStateAnimator.i().
 */
package app.validation

import r1.w1_2

private class StateWaitCoroutine(
    private val sheetStateAnimator: w1_2
) {
    final suspend fun run() {
        this.sheetStateAnimator.i();
    }
}
