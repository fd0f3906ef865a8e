/*
 * Wraps a no-argument callback in a function object that simply calls it.
 */
package com.zendeno.tracking.parcelboxsendreturn.map

private class ActionForwarder(
    private val onAction: () -> Unit
) : () -> Unit {
    override fun invoke() = onAction()
}
