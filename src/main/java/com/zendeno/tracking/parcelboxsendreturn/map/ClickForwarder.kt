/*
 * Adapts a click callback into a function object that just calls it.
 */
package com.zendeno.tracking.parcelboxsendreturn.map

private class ClickForwarder(
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() = onClick()
}
