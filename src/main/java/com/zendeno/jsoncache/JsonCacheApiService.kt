/*
 * Runs a ResponseBody-returning API call and turns its outcome into an Either, returning the
 * retirement error without calling the network once the app is marked retired.
 */
package com.zendeno.jsoncache

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.net.utils.retirement.RetirementChecker
import java.io.IOException
import okhttp3.ResponseBody
import retrofit2.HttpException
import timber.log.Timber

@Suppress("TooGenericExceptionCaught")
internal inline fun wrapResponseBody(apiCall: () -> ResponseBody): Either<ApiError, ResponseBody> {
    return if (RetirementChecker.appIsRetired) {
        RetirementChecker.retirementStandardError()
    } else {
        try {
            Either.Success(apiCall.invoke())
        } catch (httpException: HttpException) {
            Timber.e(httpException)
            // Hands the status code and raw response text to the retirement checker.
            RetirementChecker.checkAndSetApiRetirement(httpException.code(), httpException.response()?.raw()?.toString())
            Either.Error(
                ApiError.HttpError(
                    httpException.response()?.raw()?.request?.url?.toString() ?: "Unknown",
                    httpException.code(),
                    httpException.message(),
                    httpException.response()?.body()?.toString(),
                ),
            )
        } catch (exception: IOException) {
            Timber.e(exception)
            // IOException details are logged but not carried in the returned error.
            Either.Error(ApiError.NetworkError)
        }
    }
}
