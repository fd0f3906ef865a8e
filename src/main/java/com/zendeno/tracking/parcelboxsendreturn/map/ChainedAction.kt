/*
 * Runs first, then second, as one callback; if first throws, second is skipped.
 */
package com.zendeno.tracking.parcelboxsendreturn.map

internal class ChainedAction(private val first: () -> Unit, private val second: () -> Unit) : () -> Unit {
    override fun invoke() {
        first()
        second()
    }
}
