/*
 * UI snapshot whose defaults are Idle, no label data and print-at-home off.
 */
package printlabel

data class PrintShippingLabelViewState(
    val state: PrintShippingLabelState = PrintShippingLabelState.Idle,
    val shippingLabelData: String? = null,
    val printAtHomeEnabled: Boolean = false
)
