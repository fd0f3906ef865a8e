/*
 * Payment methods for checkout and purchase events; each value is the logged paymentType string.
 */
package com.zendeno.flex.analytics

enum class AnalyticsPaymentType(val value: String) {
    Swish("swish")
}
