/*
 * Holds a price both without and with VAT in one currency, and lets two prices be summed with +.
 */
package app.checkout

data class FullPrice(
	val totalPrice: Int,
	val totalPriceWithVat: Int,
	val currency: String
) {
	/**
	 * Sums both totals but keeps the left operand's currency, whatever the right one's is.
	 */
	operator fun plus(other: FullPrice) = FullPrice(
		totalPrice = this.totalPrice + other.totalPrice,
		totalPriceWithVat = this.totalPriceWithVat + other.totalPriceWithVat,
		currency = this.currency
	)
	/**
	 * Computed once at construction; for example, totals of 100 and 125 give a VAT of 25.
	 */
	val vat = totalPriceWithVat - totalPrice

	private val free = totalPriceWithVat == 0
}
