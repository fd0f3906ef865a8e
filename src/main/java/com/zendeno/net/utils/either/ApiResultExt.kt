/*
 * Turns Retrofit calls into Either results. wrapApiCallToResult runs one call, reports its status
 * to RetirementChecker, and maps the outcome to Success, HttpError, NetworkError or FailedToParse.
 * wrapApiCallWithRecovery calls it repeatedly while the error is a network error.
 */
package com.zendeno.net.utils.either

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.either.isNetworkError
import com.zendeno.net.utils.retirement.RetirementChecker
import java.io.IOException
import kotlinx.coroutines.delay
import org.threeten.bp.Duration
import retrofit2.Response
import timber.log.Timber

inline fun <T> wrapApiCallToResult(apiCall: () -> Response<T>): Either<ApiError, T> {
    return try {
        if (RetirementChecker.appIsRetired) {
            // This return leaves the try early, so a retired app gets FailedToParse and apiCall
            // never runs.
            return Either.Error(
                ApiError.FailedToParse(
                    Error("App is retired and will not perform API calls")
                )
            )
        }

        val response = apiCall.invoke()
        // Every response is reported, successful or not, before it is mapped.
        RetirementChecker.checkAndSetApiRetirement(response.code(), response.raw().toString())

        if (response.isSuccessful) {
            @Suppress("UNCHECKED_CAST")
            Either.Success(response.body() as T)
        } else {
            Either.Error(
                ApiError.HttpError(
                    response.raw().request.url.toString(),
                    response.code(),
                    response.message(),
                    response.errorBody()?.string()
                )
            )
        }
    } catch (e: IOException) {
        Timber.e(e)
        // IOException covers connection and timeout failures, and the recovery wrapper retries
        // this variant.
        Either.Error(ApiError.NetworkError)
    } catch (e: Exception) {
        Timber.e(e)
        Either.Error(ApiError.FailedToParse(e))
    }
}

//Retries as long as the error is the NetworkError type
suspend inline fun <T> wrapApiCallWithRecovery(
    retryCount: Int = 5,
    retryDelay: Duration = Duration.ofSeconds(1),
    apiCall: () -> Response<T>
): Either<ApiError, T> {

    // Checking here gives a retired app the standard retirement error rather than the
    // FailedToParse from wrapApiCallToResult.
    if (RetirementChecker.appIsRetired) {
        return RetirementChecker.retirementStandardError()
    }

    // One initial attempt plus retryCount retries
    repeat(retryCount + 1) {
        val response = wrapApiCallToResult(apiCall)

        when (response) {
            is Either.Error -> {
                // A null error value is returned at once, with no retry.
                val shouldRetry = response.value?.isNetworkError ?: return response
                if (shouldRetry) {
                    val delayMillis = retryDelay.toMillis()
                    delay(delayMillis)
                } else {
                    return response
                }
            }
            else -> return response
        }
    }

    // Reached only when every attempt failed with a retryable error. With the defaults, that means
    // six attempts, and the one-second pause also follows the last attempt.
    return Either.Error(ApiError.NetworkError)
}
