/*
 * Defines the serializable shape of a cart response: a list of cart items, each wrapping one
 * product record with booking, sender, receiver, pricing, customs and capability details. The
 * classes implement the RemoteBaseCartResponse interfaces and RemoteDkProduct, so shared code can
 * work through those interfaces while kotlinx serialization decodes these concrete types. Payment
 * dates are read with InstantSerializer into a threeten Instant, aliased here as Timestamp.
 */
package com.zendeno.ost.api.cart

import org.threeten.bp.Instant as Timestamp
import serializers.InstantSerializer
import com.zendeno.ost.api.products.RemoteDkProduct
import com.zendeno.ost.api.products.ProductCapabilities
import com.zendeno.ost.api.products.Description as ProductDescription
import api.products.RemoteDimensions
import com.zendeno.ost.api.products.RemoteDkAdditionalService
import com.zendeno.ost.api.products.RemoteDocument
import com.zendeno.ost.api.products.RemoteGroup
import com.zendeno.ost.api.products.ValueWithUnit
import kotlinx.serialization.Serializable

/**
 * Overriding items with List<DkCartItem> narrows the interface's element type, so decoding yields
 * concrete items.
 */
@Serializable
data class RemoteDkCartResponse(
    override val items: List<DkCartItem>
) : RemoteBaseCartResponse {
    /**
     * Has no members; it gives a receiver for companion extension functions.
     */
    companion object
    /**
     * The nullable properties have no default values, so with default Json settings their keys
     * must still appear in the input, though their values may be null.
     */
    @Serializable
    data class DkCartItem(
        override val content: DkCartProduct,
        override val itemId: String,
        override val cartId: String,
        override val paymentStatus: String?,
        override val consignmentNumber: String?,
        override val analyticsInfo: RemoteAnalyticsInfo?,
        @Serializable(with = InstantSerializer::class) override val  paymentDate: Timestamp?,
        override val  paymentInfo: RemotePaymentInfo?
    ) : RemoteBaseCartResponse.CartItem {
        companion object

        /**
         * kebaInfo and portoCodes are the only properties not taken from CartApi.Cart.CartContent
         * or RemoteDkProduct, so code holding those interfaces must cast to DkCartProduct to read
         * them.
         */
        @Serializable
        data class DkCartProduct(
            override val bookingInfo: RemoteBookingInfo?,
            override val quantity: Int?,
            override val invoice : RemoteInvoiceInfo?,
            override val productId: Long,
            override val baseProductId: String,
            override val minWeight: ValueWithUnit?,
            override val maxWeight: ValueWithUnit,
            override val priceUnit: String,
            override val vat: Int,
            override val additionalServices: List<RemoteDkAdditionalService>,
            override val dimensions: RemoteDimensions,
            override val price: Int,
            override val baseProductName: String,
            override val canonicalName: String,
            override val name: String,
            override val type : String?,
            override val sender : RemoteSender,
            override val receiver : RemoteReceiver,
            override val customsInformation: RemoteCustomsInformation?,
            override val customServicePoint: RemoteCustomServicePoint?,
            override val description: ProductDescription,
            override val itemAmount : Int,
            override val productCapabilities: ProductCapabilities,
            override val group: RemoteGroup?,
            override val documents: List<RemoteDocument>?,
            val kebaInfo: KebaInfo?,
            val portoCodes: PortoCodes?
        ) : RemoteBaseCartResponse.CartItem.CartProduct, RemoteDkProduct{
            companion object

            /**
             * Holds only a pincode; when a product has no such info, kebaInfo is null rather than
             * holding an empty pincode.
             */
            @Serializable
            data class KebaInfo(
                val pincode: String,
            ) {
                companion object
            }

            /**
             * When portoCodes is present, both codes and quickletter are required; an empty codes
             * list still decodes.
             */
            @Serializable
            data class PortoCodes(
                val codes: List<String>,
                val quickletter: Boolean
            ) {
                companion object
            }
        }
    }
}
