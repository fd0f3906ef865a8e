/*
 * Bundles item, post code, order id and redirect result into one immutable request value.
 */
package com.zendeno.customs.network

data class CustomsThreeDSPaymentRequest(
    val itemId: String,
    val postCode: String,
    val orderId: String,
    val redirectResult: String,
)
