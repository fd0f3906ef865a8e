/*
 * Shared do-nothing callback for any place that needs a () -> Unit.
 */
package com.zendeno.ui.compose

class NoOpAction private constructor() : () -> Unit {
    override fun invoke() {
        return
    }

    companion object {
        val instance = NoOpAction()
    }
}
