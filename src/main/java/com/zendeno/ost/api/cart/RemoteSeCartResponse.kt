/*
 * Describes the decoded shape of a cart response as three nested serializable types: the response
 * holds a list of items, and each item wraps one product in its content field. Items and products
 * implement shared cart interfaces, so common cart code can read them without knowing these
 * concrete types. The consignmentStatus and digitalStamps fields exist only on the concrete types.
 */
package com.zendeno.ost.api.cart

import com.zendeno.ost.api.products.RemoteSeProduct
import api.products.RemoteDimensions
import com.zendeno.ost.api.products.RemoteDocument
import com.zendeno.ost.api.products.RemoteSeAdditionalService
import com.zendeno.ost.api.products.ValueWithUnit
import kotlinx.serialization.Serializable
import org.threeten.bp.Instant as Timestamp
import serializers.InstantSerializer

/**
 * No property in these classes has a default value, so under default kotlinx.serialization
 * settings every field, nullable ones included, must appear in the input.
 */
@Serializable
data class RemoteSeCartResponse(override val items: List<SeCartItem>) : RemoteBaseCartResponse {
    /**
     * The paymentDate field is decoded with InstantSerializer into Timestamp, which is an import
     * alias for the threeten Instant type.
     */
    @Serializable
    data class SeCartItem(
        override val content: SeCartProduct,
        override val itemId: String,
        override val cartId: String,
        override val paymentStatus: String?,
        override val consignmentNumber: String?,
        override val analyticsInfo: RemoteAnalyticsInfo?,
        @Serializable(with = InstantSerializer::class) override val paymentDate: Timestamp?,
        override val paymentInfo: RemotePaymentInfo?,
        val consignmentStatus: String?
    ) : RemoteBaseCartResponse.CartItem {

        /**
         * additionalServices must be present as a list, possibly empty, while documents may be
         * null. maxWeight is required here, but minWeight is optional.
         */
        @Serializable
        data class SeCartProduct(
            override val bookingInfo: RemoteBookingInfo?,
            override val quantity: Int?,
            override val invoice: RemoteInvoiceInfo?,
            override val productId: Long,
            override val baseProductId: String,
            override val minWeight: ValueWithUnit?,
            override val maxWeight: ValueWithUnit,
            override val priceUnit: String,
            override val vat: Int,
            override val additionalServices: List<RemoteSeAdditionalService>,
            override val dimensions: RemoteDimensions,
            override val price: Int,
            override val baseProductName: String,
            override val canonicalName: String,
            override val name: String,
            override val type: String?,
            override val sender: RemoteSender,
            override val receiver: RemoteReceiver,
            override val customsInformation: RemoteCustomsInformation?,
            override val destination: String,
            override val shipmentDays: String?,
            override val itemAmount: Int?,
            override val productTerms: String?,
            override val productCode: String?,
            override val documents: List<RemoteDocument>?,
            val digitalStamps: RemoteDigitalStamps?
        ) : RemoteBaseCartResponse.CartItem.CartProduct, RemoteSeProduct
    }

}
