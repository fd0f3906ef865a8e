/*
 * Pairs each payment method with its string id; Mcommerce is the only constant.
 */
package com.zendeno.flex.network

enum class PaymentMethod(val id: String) {
    Mcommerce("SWISH-MCOMMERCE")
}
