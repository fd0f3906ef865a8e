/*
 * Holds an extra cost's VAT-inclusive integer total and its currency; a zero total counts as free.
 */
package app.checkout

data class ExtraCost(
	val totalPriceWithVat: Int, val currency: String
) {
	private val free = totalPriceWithVat == 0
}
