package io

import app.dispatch.ApiResult
import com.zendeno.common.either.ApiError
import com.zendeno.net.utils.retirement.RetirementChecker

/**
 * Retirement state of the app as the API calls of the renamed layer see it. It is the same state
 * RetirementChecker holds: a retiring HTTP response seen by either layer retires the app for both,
 * and once retired no API call is made.
 *
 * The response hooks (log, logResponse, record, ...) are the names the API clients use for the one
 * check: each passes the HTTP code and raw response of every call it makes.
 */
object AppStatus {

    fun isRetired(): Boolean = RetirementChecker.appIsRetired

    fun checkIsRetired(): Boolean = isRetired()

    val isInactive: Boolean get() = isRetired()

    /** The failure every API call returns instead of calling out while the app is retired. */
    fun retiredFailure(): ApiResult.Failure =
        ApiResult.Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))

    fun retiredResult(): ApiResult<Nothing> = retiredFailure()

    fun signedResponse(): ApiResult<Nothing> = retiredFailure()

    fun handleResponse(code: Int, responseRaw: String?) =
        RetirementChecker.checkAndSetApiRetirement(code, responseRaw)

    fun log(code: Int, responseRaw: String?) = handleResponse(code, responseRaw)

    fun logResponse(status: Int, traceId: String?) = handleResponse(status, traceId)

    fun logResponse(statusCode: Int, url: String?, shouldLogException: Boolean = true) =
        RetirementChecker.checkAndSetApiRetirement(statusCode, url, shouldLogException)

    fun logApiCall(code: Int, responseRaw: String?) = handleResponse(code, responseRaw)

    fun logRequest(responseCode: Int, requestUrl: String?) = handleResponse(responseCode, requestUrl)

    fun onApiResponse(code: Int, responseRaw: String?) = handleResponse(code, responseRaw)

    fun onResponse(code: Int, responseRaw: String?) = handleResponse(code, responseRaw)

    fun record(code: Int, responseRaw: String?) = handleResponse(code, responseRaw)

    fun reportResponse(code: Int, responseRaw: String?) = handleResponse(code, responseRaw)

    fun updateFrom(code: Int, responseRaw: String?) = handleResponse(code, responseRaw)
}
