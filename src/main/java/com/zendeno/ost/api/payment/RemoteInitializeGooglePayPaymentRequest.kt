/*
 * Serializable request body that starts a Google Pay payment; its nested classes encode as nested
 * JSON objects holding the invoice details and the Google Pay token data.
 */
package com.zendeno.ost.api.payment

import kotlinx.serialization.Serializable

/**
 * Under kotlinx.serialization's default Json settings, properties still equal to their defaults,
 * such as platform, are left out of the encoded output.
 */
@Serializable
data class RemoteInitializeGooglePayPaymentRequest(
  val clientId: String = "ST",
  val countryCode: String,
  val locale: String,
  val paymentProvider: String,
  val paymentMethod: String,
  val platform: String = "android",
  val redirectUrl: String,
  val invoiceInfo: InvoiceInfo,
  val paymentStateData: PaymentStateData
) {
  @Serializable
  data class InvoiceInfo(
    val saveCard: Boolean,
    val email: String,
    val cardToken: String?,
    val address: Address
  ) {
    @Serializable
    data class Address(
      val countryCode: String
    )
  }

  @Serializable
  data class PaymentStateData(
    val paymentMethod: PaymentMethod,
    val browserInfo: BrowserInfo? = null
  ) {
    @Serializable
    data class BrowserInfo(
      val userAgent: String,
      val acceptHeader: String
    )

    @Serializable
    data class PaymentMethod(
      val googlePayToken: String,
      val googlePayCardNetwork: String,
      val type: String
    )
  }
}
