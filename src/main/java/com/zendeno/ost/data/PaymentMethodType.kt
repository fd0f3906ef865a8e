/*
 * Four payment method kinds as plain constants without attached data.
 */
package com.zendeno.ost.data

enum class PaymentMethodType {
    MobilePay,
    Swish,
    Card,
    GooglePay,
}
