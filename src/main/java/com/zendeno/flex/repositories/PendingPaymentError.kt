/*
 * Failures that can end the polling of a pending Flex payment, each usable as an exception.
 */
package com.zendeno.flex.repositories

import com.zendeno.common.either.ApiError

sealed class PendingPaymentError(message: String, cause: Throwable? = null) :
    Exception(message, cause) {
    object PollingTimeout :
        PendingPaymentError(message = "Timeout while polling for Flex payment")

    /**
     * Keeps the API error as the exception cause, so it shows in stack traces.
     */
    data class FlexApiError(val error: ApiError) : PendingPaymentError(
        message = "Flex api error", cause = error
    )

    object FailedToVerify : PendingPaymentError(
        message = "Failed to verify Flex payment"
    )
}
