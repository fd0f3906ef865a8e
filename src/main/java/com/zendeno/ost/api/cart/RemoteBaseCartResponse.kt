/*
 * Describes a cart response through interfaces only: the cart holds items, each pairing a product
 * with optional payment, consignment and analytics data. Implementers supply every value except
 * the invoice email, which is read from the product's invoice.
 */
package com.zendeno.ost.api.cart

import org.threeten.bp.Instant

interface RemoteBaseCartResponse {
    val items: List<CartItem>

    interface CartItem {
        val itemId: String
        val cartId: String
        val content: CartProduct

        val paymentInfo: RemotePaymentInfo?

        val paymentStatus: String?
        val paymentDate: Instant?
        val consignmentNumber: String?

        val analyticsInfo: RemoteAnalyticsInfo?

        // Comes from the different types of CartProduct
        val invoiceEmail: String? get() = content.invoice?.email

        interface CartProduct {
            val sender: RemoteSender
            val receiver: RemoteReceiver

            /**
             * When this is null, the item's invoiceEmail is null too.
             */
            val invoice: RemoteInvoiceInfo?

            val quantity: Int?
            val customsInformation: RemoteCustomsInformation?

            val bookingInfo: RemoteBookingInfo?
        }
    }
}
