/*
 * Runs two callbacks in order as one; if the first throws, the second is skipped.
 */
package com.zendeno.tracking.parcelboxsendreturn.map

private class SequentialAction(
    private val first: () -> Unit,
    private val second: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        first()
        second()
    }
}
