/*
 * Holds ten invoice-number digit slots, each null until filled.
 */
package customs.invoice

internal data class CustomsEnterInvoiceNumberState(
    val numbers: List<Int?> = List(10) { null },
)
