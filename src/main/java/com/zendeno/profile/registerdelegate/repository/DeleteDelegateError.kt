/*
 * Failures of deleting a delegate; the API variant keeps its ApiError both as a field and as the
 * cause.
 */
package com.zendeno.profile.registerdelegate.repository

import com.zendeno.common.either.ApiError

sealed class DeleteDelegateError(cause: Throwable? = null) : Exception(cause) {
    class NoUserId : DeleteDelegateError()
    class DeleteDelegateApiError(val apiError: ApiError) : DeleteDelegateError(apiError)
}
