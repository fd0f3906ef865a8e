/*
 * Failures of deleting a stored code: a missing access token, a missing subscription key, or an
 * API error, which becomes the exception cause.
 */
package com.zendeno.sysalor.api

import com.zendeno.common.either.ApiError

sealed class DeleteSysaLorError(message: String? = null, cause: Throwable? = null) : Exception(message, cause) {
    class NoAccessToken : DeleteSysaLorError("Did not find user access token", null)
    class SubscriptionKeyNotFound : DeleteSysaLorError("Did not find subscription key for itemId in DB", null)
    data class SysaLorApiError(val error: ApiError) : DeleteSysaLorError("Error from collect code", error)
}
