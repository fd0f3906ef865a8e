/*
 * Sealed exception hierarchy for payment failures: a polling timeout, a failed payment, or a
 * wrapped ApiError.
 */
package com.zendeno.customs.network

import com.zendeno.common.either.ApiError

internal sealed class CustomsPaymentError : Exception() {
    object PollingTimeout : CustomsPaymentError()
    object PaymentFailed : CustomsPaymentError()
    data class CustomsApiError(val apiError: ApiError) : CustomsPaymentError()
}
