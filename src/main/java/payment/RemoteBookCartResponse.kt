/*
 * Models the serializable result of booking a cart: a status and message, an optional booking with
 * per-item details, and an optional payment. Each nested type has its own fully qualified serial
 * name.
 */
package payment

import com.zendeno.ost.api.cart.RemotePayment
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializers.LocalDateSerializer

/**
 * Booking and payment are nullable, so a response can carry a status and message with neither.
 */
@Serializable
@SerialName("com.zendeno.ost.api.payment.RemoteBookCartResponse")
data class RemoteBookCartResponse(
    val status: Status,
    val message: String,
    val booking: Booking?,
    val payment: RemotePayment?,
) {
    @SerialName("com.zendeno.ost.api.payment.RemoteBookCartResponse.Status")
    enum class Status {
        /**
         * Each entry is encoded by its name, so renaming one changes the expected wire value.
         */
        WORKING, DONE, FAILED
    }

    @Serializable()
    @SerialName("com.zendeno.ost.api.payment.RemoteBookCartResponse.Booking")
    data class Booking(
        val items: List<Item>,
        val success: Boolean,
    ) {
        /**
         * itemId, sku and productName are required, and expiryDate is converted through
         * LocalDateSerializer.
         */
        @Serializable
        @SerialName("com.zendeno.ost.api.payment.RemoteBookCartResponse.Booking.Item")
        data class Item(
            val itemId: String,
            val consignmentNumber: String?,
            val portoCodes: List<String>?,
            val sku: String,
            val quickletter: Boolean?,
            val productName: String,
            val pakkeboksCode: String?,
            @Serializable(with = LocalDateSerializer::class)
            val expiryDate: ab0.e_2?,
            val digitalStamps: List<String>?,
        )
    }
}
