/*
 * Implements a no-argument function as a singleton whose invocation does nothing.
 */
package com.zendeno.ui.compose

object ModalBackButtonNoOpAction : () -> Unit {
    override fun invoke() {}
}
