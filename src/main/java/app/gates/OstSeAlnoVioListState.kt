/*
 * Screen state of product rows and print method, defaulting to no rows and service-point printing.
 */
package app.gates

import alnovio.PrintMethod

data class OstSeAlnoVioListState(
    val items: List<OstSeAlnoVioProduct> = emptyList(),
    val selectedOption: PrintMethod = PrintMethod.PrintAtServicePoint
)
