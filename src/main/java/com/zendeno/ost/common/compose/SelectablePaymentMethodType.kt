/*
 * Names the payment method kinds that SelectablePaymentMethod carries as its type.
 */
package com.zendeno.ost.common.compose

enum class SelectablePaymentMethodType {
    Swish,
    MobilePay,
    Card,
    SavedCard,
    GooglePay
}
