/*
 * Wraps any no-argument lambda in a class whose invoke simply runs it.
 */
package com.zendeno.customs.ui

internal class FunctionInvokerAction(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
