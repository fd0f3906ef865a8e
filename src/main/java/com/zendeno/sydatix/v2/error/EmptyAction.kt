/*
 * A shared no-op callback, used as a default for optional click handlers.
 */
package com.zendeno.sydatix.v2.error

internal object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
