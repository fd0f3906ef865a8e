package com.zendeno.tracking.returncode

import printlabel.PrintShippingLabelViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * A bound function reference that forwards to the receiver's print-at-home handler.
 */
private class PrintAtHomeAction(
    receiver: Any?,
) : FunctionReferenceImpl(0, receiver, PrintShippingLabelViewModel::class.java, "onPrintAtHomeClicked", "onPrintAtHomeClicked()V", 0),
    Function0<Unit> {
    protected fun invokePrintAtHome() {
        (receiver as PrintShippingLabelViewModel).onPrintAtHomeClicked()
    }

    override fun invoke() {
        invokePrintAtHome()
    }
}
