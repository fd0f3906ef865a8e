/*
 * Suspending step that calls b() on disposable only when it is non-null, then calls l() on
 * sheetStateAnimator in both cases.
 */
package app.validation

import androidx.compose.ui.platform.j3_2
import r1.w1_2

private class OptionalDisposeCoroutine(
    private val disposable: j3_2?,
    private val sheetStateAnimator: w1_2
) {
    final suspend fun run() {
        if (disposable != null) {
            disposable.b();
        };
        this.sheetStateAnimator.l();
    }
}
