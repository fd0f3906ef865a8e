/*
 * Marks the app as retired when the retirement feature flag is on and an API response carries a
 * code from retirementHttpCodes, which holds only HTTP 410 Gone. Once retired, callers get a
 * standard error built from the saved response body.
 */
package com.zendeno.net.utils.retirement

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.errorreporting.log
import java.net.HttpURLConnection

object RetirementChecker {

    var retireOnApiErrorCodeFeatureEnabled = false
    var appIsRetired = false

    var setAppIsRetiredOnApiErrorCode: (() -> Unit)? = null

    private var apiErrorReason = ""
    val retirementHttpCodes = listOf(
        HttpURLConnection.HTTP_GONE
    )

    /**
     * Does nothing unless the flag is set. The callback runs before appIsRetired becomes true, and
     * the raw body is saved for retirementStandardError.
     */
    fun checkAndSetApiRetirement(code: Int, responseRaw: String?, shouldLogException: Boolean = true) {
        if (retireOnApiErrorCodeFeatureEnabled && code in retirementHttpCodes) {
            setAppIsRetiredOnApiErrorCode?.invoke()
            appIsRetired = true
            apiErrorReason = "ApiError reason: $responseRaw"
            if (shouldLogException) {
                log(Exception("App received API retirement response code: $code"), "App will be retired from API response: $code, raw: $responseRaw")
            }
        }
    }

    /**
     * apiErrorReason stays empty until checkAndSetApiRetirement retires the app.
     */
    fun retirementStandardError() = Either.Error(ApiError.FailedToParse(Error("App is retired and will not perform API calls. $apiErrorReason")))
}
