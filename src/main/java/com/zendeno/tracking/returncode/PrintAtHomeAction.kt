/*
 * No-argument callback that casts its stored receiver to the print view model and forwards the
 * print-at-home click.
 */
package com.zendeno.tracking.returncode

import com.zendeno.tracking.common.print.PrintShippingLabelViewModel

internal class PrintAtHomeAction(
    private val receiver: Any?,
) : Function0<Unit> {
    protected fun invokePrintAtHome() {
        (receiver as PrintShippingLabelViewModel).onPrintAtHomeClicked()
    }

    override fun invoke() {
        invokePrintAtHome()
    }
}
