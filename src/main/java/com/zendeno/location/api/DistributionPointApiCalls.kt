package com.zendeno.location.api

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.either.isNetworkError
import com.zendeno.net.utils.retirement.RetirementChecker
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import org.threeten.bp.Duration
import retrofit2.Response
import timber.log.Timber

/**
 * Runs the call only while the app is not flagged as retired; once it is, the standard retirement
 * error is returned and the network is never reached.
 */
internal inline fun <T> retirementGate(call: () -> Either<ApiError, T>): Either<ApiError, T> {
    if (RetirementChecker.appIsRetired) return RetirementChecker.retirementStandardError()
    return call()
}

/**
 * Makes up to [attempts] attempts, waiting [retryDelay] after each one that ends in a network
 * error. An IOException counts as a network error; a cancellation is rethrown; any other exception
 * is a parse failure and is returned at once, as is every success and every other error.
 */
internal suspend inline fun <T> runApi(
    attempts: Int,
    retryDelay: Duration,
    call: () -> Either<ApiError, T>,
): Either<ApiError, T> {
    var result: Either<ApiError, T> = Either.Error(ApiError.NetworkError)
    for (attempt in 1..attempts) {
        result = try {
            call()
        } catch (e: IOException) {
            Timber.e(e)
            Either.Error(ApiError.NetworkError)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e)
            Either.Error(ApiError.FailedToParse(e))
        }
        if (result !is Either.Error || !result.value.isNetworkError) return result
        if (attempt < attempts) delay(retryDelay.toMillis())
    }
    return result
}

/**
 * A successful response gives its body; an HTTP error gives an HttpError with the request url,
 * the status code and message, and the error body text. A successful response without a body
 * cannot be read as the expected type, so it is a parse failure.
 */
internal fun <T> Response<T>.tryGetBody(): Either<ApiError, T> {
    if (!isSuccessful) {
        return Either.Error(
            ApiError.HttpError(
                url = raw().request.url.toString(),
                errorCode = code(),
                errorMessage = message(),
                errorBody = errorBody()?.string(),
            )
        )
    }
    val body = body() ?: return Either.Error(ApiError.FailedToParse(IllegalStateException("Response ${code()} has no body")))
    return Either.Success(body)
}
