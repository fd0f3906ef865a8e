/*
 * Sealed exception hierarchy for customs errors: three singleton cases, plus one that wraps an
 * ApiError.
 */
package com.zendeno.customs.network

import com.zendeno.common.either.ApiError

internal sealed class CustomsError : Exception() {
    object InvoiceNotFound : CustomsError()
    object InvoiceExpired : CustomsError()
    object InvalidCustomsData : CustomsError()
    data class CustomsApiError(val apiError: ApiError) : CustomsError()
}
