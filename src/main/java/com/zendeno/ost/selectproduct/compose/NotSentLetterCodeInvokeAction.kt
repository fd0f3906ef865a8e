/*
 * Function object that simply runs the wrapped action when invoked.
 */
package com.zendeno.ost.selectproduct.compose

class NotSentLetterCodeInvokeAction(
    private val action: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
