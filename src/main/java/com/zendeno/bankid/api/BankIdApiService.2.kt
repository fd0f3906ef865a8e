/*
 * Wraps a Retrofit BankID API in suspend calls that return Either values instead of throwing. The
 * Retrofit interface is built once in the background, and every call waits for it. Each call first
 * checks RetirementChecker.appIsRetired and passes the response code to RetirementChecker.
 * initiateAuthentication and the private poll step retry up to six times, one second apart, on
 * network errors, while completeOrder makes one attempt. collectStatus runs the poll step in a
 * loop until the order completes, reaches another final status, or 20 seconds pass, repeating on
 * pending statuses or HTTP 410.
 */
package com.zendeno.bankid.api

import com.zendeno.bankid.api.data.CollectStatusParameter
import com.zendeno.bankid.api.data.CollectStatusResponse
import com.zendeno.bankid.api.data.CompleteOrderRequest
import com.zendeno.bankid.api.data.CompleteOrderResponse
import com.zendeno.bankid.api.data.InitiateAuthenticationResponse
import com.zendeno.bankid.authentication.BankId
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.either.isNetworkError
import com.zendeno.dagger.ApplicationScope
import com.zendeno.net.utils.retirement.RetirementChecker
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import org.threeten.bp.Duration
import retrofit2.Response
import retrofit2.Retrofit
import timber.log.Timber

/**
 * Singleton, so every consumer shares the one api Deferred below.
 */
@Singleton
public class BankIdApiService @Inject constructor(
    @ApplicationScope applicationScope: CoroutineScope,
    @BankId retrofit: Retrofit,
    private val bankIdEnvironment: BankIdEnvironment,
) {

    /**
     * async starts at construction, so the interface is built on Dispatchers.Default while
     * injection finishes. If create throws, every await of this Deferred rethrows that exception.
     */
    private val api: Deferred<BankIdApi> = applicationScope.async(Dispatchers.Default) {
        retrofit.create(BankIdApi::class.java)
    }

    /**
     * Suspends only until the first build finishes; later calls get the same instance at once.
     */
    private suspend fun awaitApi(): BankIdApi {
        return api.await()
    }

    /**
     * Only a Success whose status is COMPLETE counts; an error never does.
     */
    private fun isCollectComplete(statusResponse: Either<CollectStatusError, CollectStatusResponse>): Boolean {
        return statusResponse is Either.Success &&
            statusResponse.value.progressStatus == CollectStatusResponse.ProgressStatus.COMPLETE
    }

    /**
     * Decides whether collectStatus polls again. Errors reaching here from collectStatus are
     * always BankIdApiError, because it wraps every poll error that way, so the Timeout branch is
     * not hit from that caller.
     */
    private fun shouldRetryCollect(statusResponse: Either<CollectStatusError, CollectStatusResponse>): Boolean {
        return when (statusResponse) {
            is Either.Error ->
                when (statusResponse.value) {
                    is CollectStatusError.BankIdApiError -> {
                        // Need to retry when we get 410 from API
                        statusResponse.value.error is ApiError.HttpError &&
                            statusResponse.value.error.errorCode == 410
                    }
                    CollectStatusError.Timeout -> false
                }
            is Either.Success -> {
                // Final statuses stop polling and are returned as they are; pending statuses, and
                // UNKNOWN, poll again.
                when (statusResponse.value.progressStatus) {
                    CollectStatusResponse.ProgressStatus.COMPLETE,
                    CollectStatusResponse.ProgressStatus.CANCELLED,
                    CollectStatusResponse.ProgressStatus.USER_CANCEL,
                    CollectStatusResponse.ProgressStatus.ALREADY_IN_PROGRESS,
                    CollectStatusResponse.ProgressStatus.EXPIRED_TRANSACTION,
                    -> false
                    CollectStatusResponse.ProgressStatus.OUTSTANDING_TRANSACTION,
                    CollectStatusResponse.ProgressStatus.NO_CLIENT,
                    CollectStatusResponse.ProgressStatus.STARTED,
                    CollectStatusResponse.ProgressStatus.USER_SIGN,
                    CollectStatusResponse.ProgressStatus.UNKNOWN,
                    -> true
                }
            }
        }
    }

    private suspend fun BankIdApiService.pollCollect(
        url: String,
        orderRef: String
    ): Either<ApiError, CollectStatusResponse> {
        // 5 downTo 0 gives six attempts (5, 4, 3, 2, 1, 0), with a one-second wait only after
        // errors whose isNetworkError is true.
        val timeout = Duration.ofSeconds(1)
        val initialRetries = 5

        // Already retired before any attempt, so the standard retirement error is returned and no
        // request is sent.
        if (RetirementChecker.appIsRetired) return RetirementChecker.retirementStandardError()

        for (retries in initialRetries downTo 0) {
            val response: Either<ApiError, CollectStatusResponse> =
                try {
                    when {
                        // The flag is checked again on each attempt. A retirement seen here gives
                        // FailedToParse wrapping Errror rather than the standard error above.
                        RetirementChecker.appIsRetired -> Either.Error(ApiError.FailedToParse(Error(Errror)))
                        else -> {
                            val response = awaitApi().collectStatus(url, CollectStatusParameter(orderRef))
                            // Reported for every response, successful or not, before its body is
                            // read.
                            RetirementChecker.checkAndSetApiRetirement(response.code(), response.raw().toString())
                            when {
                                response.isSuccessful -> Either.Success(response.bodyOrNull())
                                else -> Either.Error(
                                    ApiError.HttpError(
                                        url = response.raw().request.url.toString(),
                                        errorCode = response.code(),
                                        errorMessage = response.message(),
                                        errorBody = response.errorBody()?.string()
                                    )
                                )
                            }
                        }
                    }
                } catch (e: IOException) {
                    // Connection or stream failures map to NetworkError, which the loop below may
                    // retry; any other exception becomes FailedToParse and is returned at once.
                    Timber.e(e)
                    Either.Error(ApiError.NetworkError)
                } catch (e: Exception) {
                    Timber.e(e)
                    Either.Error(ApiError.FailedToParse(e))
                }

            // A network error waits one second and starts the next attempt; a success or any other
            // error returns at once. Example: six network failures in a row use all six attempts,
            // with about six seconds of waiting, before the NetworkError below.
            return when {
                (response as? Either.Error)?.value?.isNetworkError == true -> {
                    delay(timeout.toMillis())
                    continue
                }
                else -> response
            }
        }

        // Reached only when every attempt ended in a network error.
        return Either.Error(ApiError.NetworkError)
    }

    /**
     * Example: a status that stays STARTED is polled about once a second, plus request time, until
     * 20 s have passed, and then Timeout is returned. A 410 response is polled again in the same
     * way.
     */
    internal suspend fun collectStatus(url: String, orderRef: String): Either<CollectStatusError, CollectStatusResponse> {
        return try {
            withTimeout(COLLECT_TIMEOUT_MILLIS) {
                while (true) {
                    val statusResponse: Either<CollectStatusError, CollectStatusResponse> =
                        pollCollect(url, orderRef)
                            .let {
                                // Every poll error becomes BankIdApiError, so shouldRetryCollect
                                // can read its HTTP code.
                                when (it) {
                                    is Either.Error -> Either.Error(CollectStatusError.BankIdApiError(it.value))
                                    is Either.Success -> it
                                }
                            }
                    when {
                        // Checked before shouldRetryCollect, although COMPLETE would also return
                        // through the else branch.
                        isCollectComplete(statusResponse) -> return@withTimeout statusResponse
                        shouldRetryCollect(statusResponse) ->
                            // Still pending or got 410 from API, poll again after a delay
                            delay(POLL_DELAY_MILLIS)
                        else -> return@withTimeout statusResponse
                    }
                }
                // The loop exits only through return@withTimeout or cancellation; this value just
                // gives the block its declared type.
                @Suppress("UNREACHABLE_CODE")
                Either.Error(CollectStatusError.Timeout as CollectStatusError)
            }
        } catch (e: TimeoutCancellationException) {
            // withTimeout throws when the 20 s run out, even during a poll's own retry delays;
            // that exception becomes the Timeout error here.
            Either.Error(CollectStatusError.Timeout)
        }
    }

    /**
     * One attempt only, with no retry on network errors; the request's url and orderRef are passed
     * straight through. Retirement gives FailedToParse with Errror, not the standard retirement
     * error the other calls use up front.
     */
    public suspend fun completeOrder(request: CompleteOrderRequest): Either<ApiError, CompleteOrderResponse> {
        try {
            return when {
                RetirementChecker.appIsRetired -> Either.Error(ApiError.FailedToParse(Error(Errror)))
                else -> {
                    // Errors are built the same way as in the poll step, from the raw request URL,
                    // code, message and error body text.
                    val response = awaitApi().completeOrder(request.url, request.orderRef)
                    RetirementChecker.checkAndSetApiRetirement(response.code(), response.raw().toString())
                    when {
                        response.isSuccessful -> Either.Success(response.bodyOrNull())
                        else -> Either.Error(
                            ApiError.HttpError(
                                url = response.raw().request.url.toString(),
                                errorCode = response.code(),
                                errorMessage = response.message(),
                                errorBody = response.errorBody()?.string()
                            )
                        )
                    }
                }
            }
        } catch (e: IOException) {
            Timber.e(e)
            return Either.Error(ApiError.NetworkError)
        } catch (e: Exception) {
            Timber.e(e)
            return Either.Error(ApiError.FailedToParse(e))
        }
    }

    /**
     * Uses the same six-attempt, one-second retry scheme as the poll step, with its parameters
     * fixed by bankIdEnvironment and the companion constants.
     */
    public suspend fun initiateAuthentication(): Either<ApiError, InitiateAuthenticationResponse> {
        val timeout = Duration.ofSeconds(1)
        val initialRetries = 5

        if (RetirementChecker.appIsRetired) return RetirementChecker.retirementStandardError()

        for (retries in initialRetries downTo 0) {
            val response: Either<ApiError, InitiateAuthenticationResponse> =
                try {
                    when {
                        RetirementChecker.appIsRetired ->
                            Either.Error(ApiError.FailedToParse(Error(Errror)))
                        else -> {
                            // Only initiateUrl and clientId vary between environments; the other
                            // values, including state 0, are the same on every call.
                            val response = awaitApi().initiateAuthentication(
                                url = bankIdEnvironment.initiateUrl,
                                responseType = StringCode,
                                scope = StringOpenid,
                                clientId = bankIdEnvironment.clientId,
                                redirectUri = StringLocalhost,
                                acrValues = StringUrn,
                                state = 0
                            )
                            RetirementChecker.checkAndSetApiRetirement(response.code(), response.raw().toString())

                            when {
                                response.isSuccessful -> Either.Success(response.bodyOrNull())
                                else -> Either.Error(
                                    ApiError.HttpError(
                                        url = response.raw().request.url.toString(),
                                        errorCode = response.code(),
                                        errorMessage = response.message(),
                                        errorBody = response.errorBody()?.string()
                                    )
                                )
                            }
                        }
                    }
                } catch (e: IOException) {
                    Timber.e(e)
                    Either.Error(ApiError.NetworkError)
                } catch (e: Exception) {
                    Timber.e(e)
                    Either.Error(ApiError.FailedToParse(e))
                }

            return when {
                (response as? Either.Error)?.value?.isNetworkError == true -> {
                    delay(timeout.toMillis())
                    continue
                }
                else -> response
            }
        }

        // Six network errors in a row end here.
        return Either.Error(ApiError.NetworkError)
    }

    /**
     * The body as the call's type even when the server sent none: the Success then carries null,
     * as the comments above say (an empty body is no parse failure).
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> Response<T>.bodyOrNull(): T = body() as T

    /**
     * POLL_DELAY_MILLIS spaces collect polls, and COLLECT_TIMEOUT_MILLIS caps a whole
     * collectStatus call, retries included. Errror is the message inside the FailedToParse
     * returned when retirement is detected during an attempt. The String constants are the fixed
     * request values for initiateAuthentication.
     */
    private companion object {
        const val POLL_DELAY_MILLIS = 1000L
        const val COLLECT_TIMEOUT_MILLIS = 20000L
        const val Errror = "App is retired and will not perform API calls"

        const val StringOpenid = "openid+profile+signicat.national_id"
        const val StringLocalhost = "https://localhost/callback/"
        const val StringUrn = "urn:signicat:oidc:method:sbid-inapp-oidc"
        const val StringCode = "code"
    }
}
