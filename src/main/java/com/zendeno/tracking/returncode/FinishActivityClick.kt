/*
 * Finishes the wrapped activity when called, so it can serve as a click callback.
 */
package com.zendeno.tracking.returncode

internal class FinishActivityClick(val activity: ReturnCodeActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
