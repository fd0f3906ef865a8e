/*
 * Print-label view state: status defaults to Default, label data to null, print-at-home to false.
 */
package com.zendeno.tracking.common.print

import com.zendeno.tracking.details.v2.PrintShippingLabelState

data class PrintShippingLabelViewState(
    val state: PrintShippingLabelState = PrintShippingLabelState.Default,
    val shippingLabelData: String? = null,
    val printAtHomeEnabled: Boolean = false
)
