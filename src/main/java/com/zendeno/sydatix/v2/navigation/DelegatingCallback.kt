/*
 * No-argument callback wrapper that runs the supplied callback each time it is invoked.
 */
package com.zendeno.sydatix.v2.navigation

private class DelegatingCallback(
    private val callback: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
