/*
 * Customs facts for one parcel; every field except itemId may be null.
 */
package app.customs

import app.delivery2.PaymentStatus
import com.zendeno.data.ItemId

data class CustomsItem(
    val itemId: ItemId,
    val readyForPayment: Boolean?,
    val countryCode: String?,
    val customsState: PaymentStatus?,
)
