/*
 * Cart line for an ordered item whose title is its consignment number, or null if there is none.
 */
package app.checkout

import com.zendeno.ost.data.OstCartItem

data class OstSeOrderItem(
	override val cartItem: OstCartItem,
	private val consignmentNumber: String? = null,
	private val maskedPan: String? = null,
	private val cardIssuer: String? = null
) : CartLine {
	override val title: String?
		get() = consignmentNumber
}
