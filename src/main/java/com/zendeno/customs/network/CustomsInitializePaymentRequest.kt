/*
 * Groups item, payment method, post code, redirect URL and email into one immutable request value.
 */
package com.zendeno.customs.network

data class CustomsInitializePaymentRequest(
    val itemId: String,
    val paymentMethod: String,
    val postCode: String,
    val redirectUrl: String,
    val email: String,
)
