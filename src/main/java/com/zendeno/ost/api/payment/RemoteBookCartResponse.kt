/*
 * Describes the kotlinx.serialization shape of a cart booking reply: a status and message, plus
 * booking and payment parts that may each be absent.
 */
package com.zendeno.ost.api.payment

import com.zendeno.net.kotlinserialization.LocalDateSerializer
import com.zendeno.ost.api.cart.RemotePayment
import kotlinx.serialization.Serializable
import org.threeten.bp.LocalDate

@Serializable
data class RemoteBookCartResponse(
    val status: Status,
    val message: String,
    val booking: Booking?,
    val payment: RemotePayment?
) {
    /**
     * Constants are matched by their exact names when decoded, so renaming one changes the
     * accepted text.
     */
    enum class Status {
        WORKING,
        DONE,
        FAILED
    }

    @Serializable
    data class Booking(
        val items: List<Item>,
        val success: Boolean
    ) {
        /**
         * expiryDate is read through LocalDateSerializer into a threeten LocalDate.
         */
        @Serializable
        data class Item(
            val itemId: String,
            val consignmentNumber: String?,
            val portoCodes: List<String>?,
            val sku: String,
            val quickletter: Boolean?,
            val productName: String,
            val pakkeboksCode: String?,
            @Serializable(with = LocalDateSerializer::class)
            val expiryDate: LocalDate?,
            val digitalStamps: List<String>?
        )
    }
}
