/*
 * Wraps a cart item as an ordered line whose title is its consignment number. From an order
 * confirmation, calculateExpiryDate picks a validity span by the item's product subtype and adds
 * it to the confirmation time. hasExpired then compares the current instant against that result.
 */
package app.checkout

import com.zendeno.ost.data.OrderConfirmation
import com.zendeno.ost.data.OstCartItem
import com.zendeno.ost.data.OstDkSelectedProduct
import org.threeten.bp.temporal.ChronoUnit
import org.threeten.bp.Instant as Timestamp

data class OstDkOrderItem(
	override val cartItem: OstCartItem,
	private val consignmentNumber: String? = null,
	val portoCodes: List<String>? = null,
	private val sku: String? = null,
	val quickLetter: Boolean? = false,
	private val productName: String? = null,
	val pakkeboksCode: String? = null
) : CartLine {
	/**
	 * The title is the consignment number, so it is null when none was given.
	 */
	override val title: String?
		get() = consignmentNumber

	// Letters stay valid for 180 days after the order, packages for 6 days
	fun calculateExpiryDate(orderConfirmation: OrderConfirmation): Timestamp? {
		// Any item other than the three handled product subtypes throws, so only letters,
		// international goods letters and packages may be passed.
		return when (cartItem.item) {
			is OstDkSelectedProduct.Letter -> {
				// The result is null when the confirmation has no confirmation time.
				orderConfirmation.confirmationTime?.plus(180, ChronoUnit.DAYS)
			}
			is OstDkSelectedProduct.LetterInternationalGoods -> {
				orderConfirmation.confirmationTime?.plus(180, ChronoUnit.DAYS)
			}
			is OstDkSelectedProduct.Package -> {
				orderConfirmation.confirmationTime?.plus(6, ChronoUnit.DAYS)
			}
			else -> throw IllegalStateException("Unsupported item type")
		}
	}

	fun hasExpired(orderConfirmation: OrderConfirmation): Boolean {
		return Timestamp.now().isAfter(calculateExpiryDate(orderConfirmation))
	}
}
