/*
 * Implements a no-argument function as a singleton whose invocation does nothing.
 */
package com.zendeno.ui.compose

object AltBackButtonNoOpAction : () -> Unit {
    override fun invoke() {}
}
