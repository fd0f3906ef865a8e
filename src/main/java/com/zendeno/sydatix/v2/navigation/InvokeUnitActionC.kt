/*
 * Wraps a no-argument action so that each call runs it once.
 */
package com.zendeno.sydatix.v2.navigation

private class InvokeUnitActionC(private val action: () -> Unit) : () -> Unit {
    override fun invoke() = action()
}
