/*
 * Talks to a BankID backend through a Retrofit service that is built in the background and awaited
 * before every call. Each call logs its HTTP code through AppStatus and maps the response into an
 * ApiResult, turning non-2xx replies into HttpError and thrown exceptions into NetworkError or
 * FailedToParse. Collecting an order's status goes from collectWithTimeout to pollUntilDone, then
 * to collectStatus, then to withRetries. It polls once a second while the status says to continue,
 * and the whole loop is limited to twenty seconds. Initiation comes in two forms: a single
 * getOrder call and a retried authorize call.
 */
package com.zendeno.bankid.api

import ab0.c_2
import app.bankid2.BankIdApi
import app.bankid2.BankIdEnvironment
import bankid.api.data.CollectStatusParameter
import bankid.api.data.CollectStatusResponse
import bankid.api.data.CompleteOrderRequest
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.isNetworkError
import ib0.a_2
import io.AppStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import app.dispatch.ApiResult
import retrofit2.Retrofit
import java.io.IOException

/**
 * Because the retry loop in withRetries runs while the counter is still at or above zero, a value
 * of 5 allows up to six calls in total.
 */
private const val MAX_ATTEMPTS_BEFORE_FAILURE = 5
private val BACKOFF_INTERVAL: c_2 = c_2.z(1L)

/**
 * This caps the whole polling loop in collectWithTimeout, including any retries and backoff delays
 * inside it.
 */
private const val COLLECT_TIMEOUT_MS = 20000L
private const val POLLING_INTERVAL_MS = 1000L

internal class BankIdApiClient(
    applicationScope: CoroutineScope,
    retrofit: Retrofit,
    private val bankIdEnvironment: BankIdEnvironment,
) {
    /**
     * The service is created once, on the Default dispatcher, inside the application scope when
     * this client is built; callers must go through awaitService, which suspends until creation
     * finishes.
     */
    private val serviceDeferred: Deferred<BankIdApi> = applicationScope.async(Dispatchers.Default) {
        retrofit.create(BankIdApi::class.java)
    }

    private suspend fun awaitService(): BankIdApi = serviceDeferred.await()

    /**
     * Sends one collect request for orderRef to url and retries it only on network errors. A
     * non-2xx reply comes back as HttpError with the request URL, code, message and error body
     * text.
     */
    private suspend fun collectStatus(
        url: String,
        orderRef: String,
    ): ApiResult<ApiError, CollectStatusResponse> =
        withRetries {
            awaitService().postRequest(url, CollectStatusParameter(orderRef))
                .also { AppStatus.log(it.code(), it.raw().toString()) }
                .let {
                    if (it.isSuccessful) {
                        ApiResult.Success(it.body())
                    } else {
                        ApiResult.Failure(
                            ApiError.HttpError(
                                it.raw().request.url.toString(),
                                it.code(),
                                it.message(),
                                it.errorBody()?.string()
                            )
                        )
                    }
                }
        }

    // Runs the call again after a fixed backoff as long as it fails with a network error.
    private suspend inline fun <T> withRetries(
        block: () -> ApiResult<ApiError, T>,
    ): ApiResult<ApiError, T> {
        // When the app is retired, this returns before any attempt or delay happens.
        if (AppStatus.isRetired()) return AppStatus.retiredResult()
        var remainingAttempts = MAX_ATTEMPTS_BEFORE_FAILURE
        while (remainingAttempts >= 0) {
            val apiResult: ApiResult<ApiError, T> = try {
                // Retirement is checked again before each attempt. The FailedToParse it produces
                // is not a network error, so the loop ends on the first pass.
                if (AppStatus.isRetired()) {
                    ApiResult.Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
                } else {
                    block()
                }
            } catch (e: IOException) {
                a_2.a.c(e)
                ApiResult.Failure(ApiError.NetworkError)
            } catch (e: Exception) {
                a_2.a.c(e)
                ApiResult.Failure(ApiError.FailedToParse(e))
            }
            // Success, an HTTP error and a parse failure all return at once. Only a NetworkError
            // goes on to the backoff and the next attempt.
            if (apiResult !is ApiResult.Failure || !apiResult.error.isNetworkError()) {
                return apiResult
            }
            delay(BACKOFF_INTERVAL.I())
            remainingAttempts--
        }
        // Reached only after every attempt failed with a network error; for example, six failures
        // with five backoff delays between them.
        return ApiResult.Failure(ApiError.NetworkError)
    }

    /**
     * Recurses with a 1000 ms pause until the status is COMPLETE, is a terminal state, or is an
     * error other than HTTP 410. API errors are wrapped as BankIdApiError so callers get a single
     * error type.
     */
    private suspend fun pollUntilDone(
        url: String,
        orderRef: String,
    ): ApiResult<CollectStatusError, CollectStatusResponse> {
        val result: ApiResult<CollectStatusError, CollectStatusResponse> =
            when (val apiResult = collectStatus(url, orderRef)) {
                is ApiResult.Failure -> ApiResult.Failure(CollectStatusError.BankIdApiError(apiResult.error))
                is ApiResult.Success -> apiResult
            }
        // For example, a response whose status is USER_SIGN is not complete and needs polling, so
        // the call waits one second and asks again. A COMPLETE or USER_CANCEL response is returned
        // as it is.
        return if (!result.isComplete() && result.shouldPoll()) {
            delay(POLLING_INTERVAL_MS)
            pollUntilDone(url, orderRef)
        } else {
            result
        }
    }

    /**
     * Public entry point for collecting a status. If the twenty-second limit runs out while
     * polling, the cancellation is turned into a Timeout failure instead of being passed on.
     */
    suspend fun collectWithTimeout(
        url: String,
        orderRef: String,
    ): ApiResult<CollectStatusError, CollectStatusResponse> =
        try {
            withTimeout(COLLECT_TIMEOUT_MS) {
                pollUntilDone(url, orderRef)
            }
        } catch (e: TimeoutCancellationException) {
            ApiResult.Failure(CollectStatusError.Timeout)
        }

    /**
     * Makes a single attempt with no retry, but uses the same retirement check, logging and error
     * mapping as withRetries.
     */
    suspend fun initiate(request: CompleteOrderRequest) =
        try {
            if (AppStatus.isRetired()) {
                ApiResult.Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            } else {
                awaitService().getOrder(request.url, request.orderRef)
                    .also { AppStatus.log(it.code(), it.raw().toString()) }
                    .let { response ->
                        when {
                            response.isSuccessful -> ApiResult.Success(response.body())
                            else ->
                                ApiResult.Failure(
                                    ApiError.HttpError(
                                        response.raw().request.url.toString(),
                                        response.code(),
                                        response.message(),
                                        response.errorBody()?.string()
                                    )
                                )
                        }
                    }
            }
        } catch (e: IOException) {
            a_2.a.c(e)
            ApiResult.Failure(ApiError.NetworkError)
        } catch (e: Exception) {
            a_2.a.c(e)
            ApiResult.Failure(ApiError.FailedToParse(e))
        }

    /**
     * Calls authorize with the initiate URL and client id from the configured environment plus
     * fixed request parameters. Network errors are retried through withRetries.
     */
    suspend fun initiateWithRetries() =
        withRetries {
            awaitService().authorize(
                bankIdEnvironment.initiateUrl,
                "code",
                "openid+profile+signicat.national_id",
                bankIdEnvironment.clientId,
                "https://localhost/callback/",
                "urn:signicat:oidc:method:sbid-inapp-oidc",
                0,
            )
                .also { AppStatus.log(it.code(), it.raw().toString()) }
                .let { response ->
                    if (response.isSuccessful) {
                        ApiResult.Success(response.body())
                    } else {
                        ApiResult.Failure(
                            ApiError.HttpError(
                                response.raw().request.url.toString(),
                                response.code(),
                                response.message(),
                                response.errorBody()?.string()
                            )
                        )
                    }
                }
        }

    companion object {
        /**
         * The when covers every progress status with no else branch, so a newly added status will
         * not compile until it is sorted into one group.
         */
        private fun CollectStatusResponse.ProgressStatus.needsPolling(): Boolean = when (this) {
            CollectStatusResponse.ProgressStatus.STARTED,
            CollectStatusResponse.ProgressStatus.USER_SIGN,
            CollectStatusResponse.ProgressStatus.NO_CLIENT,
            CollectStatusResponse.ProgressStatus.UNKNOWN,
            CollectStatusResponse.ProgressStatus.OUTSTANDING_TRANSACTION,
            -> true
            CollectStatusResponse.ProgressStatus.COMPLETE,
            CollectStatusResponse.ProgressStatus.USER_CANCEL,
            CollectStatusResponse.ProgressStatus.CANCELLED,
            CollectStatusResponse.ProgressStatus.ALREADY_IN_PROGRESS,
            CollectStatusResponse.ProgressStatus.EXPIRED_TRANSACTION,
            -> false
        }

        /**
         * An HTTP 410 from the collect call is treated as "keep polling" rather than as a final
         * failure.
         */
        private fun ApiError.pollOn410(): Boolean =
            this is ApiError.HttpError && errorCode == 410

        /**
         * Decides whether pollUntilDone should go round again. On success this follows the
         * progress status, and on failure it is true only for a wrapped HTTP 410.
         */
        private fun ApiResult<CollectStatusError, CollectStatusResponse>.shouldPoll(): Boolean =
            when (this) {
                is ApiResult.Failure -> when (val collectError = error) {
                    is CollectStatusError.BankIdApiError -> collectError.apiError.pollOn410()
                    CollectStatusError.Timeout -> false
                }
                is ApiResult.Success -> value.progressStatus.needsPolling()
            }

        /**
         * Only a successful response with status COMPLETE counts as done; every failure counts as
         * not complete.
         */
        private fun ApiResult<CollectStatusError, CollectStatusResponse>.isComplete(): Boolean =
            when (this) {
                is ApiResult.Failure -> false
                is ApiResult.Success -> value.progressStatus == CollectStatusResponse.ProgressStatus.COMPLETE
            }
    }
}
