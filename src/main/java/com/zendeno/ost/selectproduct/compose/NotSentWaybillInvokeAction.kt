/*
 * Callable wrapper; each call to it runs the given action once.
 */
package com.zendeno.ost.selectproduct.compose

class NotSentWaybillInvokeAction(
    private val action: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
