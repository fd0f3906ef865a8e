/*
 * Same as InvokeExitCallbackAction: every invoke calls the stored onExit.
 */
package com.zendeno.ost.productpreparationflow

class InvokeExitCallbackAction2(
    private val onExit: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onExit()
    }
}
