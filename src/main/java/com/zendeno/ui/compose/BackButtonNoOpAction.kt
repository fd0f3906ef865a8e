/*
 * Implements a no-argument function as a singleton whose invocation does nothing.
 */
package com.zendeno.ui.compose

object BackButtonNoOpAction : () -> Unit {
    override fun invoke() {}
}
