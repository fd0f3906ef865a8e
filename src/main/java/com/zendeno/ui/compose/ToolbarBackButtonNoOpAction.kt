/*
 * Implements a no-argument function as a singleton whose invocation does nothing.
 */
package com.zendeno.ui.compose

object ToolbarBackButtonNoOpAction : () -> Unit {
    override fun invoke() {}
}
