/*
 * Wraps a no-argument action, so calling the wrapper just calls that action.
 */
package com.zendeno.ost.selectproduct.compose

internal class InvokeDelegateLambda(
    val action: () -> Unit
) : () -> Unit {
    override operator fun invoke() { action() }
}
