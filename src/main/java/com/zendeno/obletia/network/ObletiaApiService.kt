/*
 * Talks to the locked-space access backend through a Retrofit interface. It reports access
 * deviations and events, revokes items, and requests access keys for a set of items. Every public
 * call goes through withNetworkRetry, which checks retirement and repeats network failures. That
 * in turn wraps callApi, which awaits the lazily created API, runs one request and turns its
 * Response or exception into an Either. Requesting keys has two stages: one POST starts the
 * request, then GET polls repeat with backoff until every delivery item reports Ok, an error comes
 * back or 16 minutes pass; the received keys are then converted to EncryptedAccessKey values.
 */
package com.zendeno.obletia.network

import com.melsanor.apputils.common.coroutines.exponentialBackoff
import app.parcel.api.RemoteRevokeBody
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.either.isNetworkError
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.dagger.ApplicationScope
import com.zendeno.dagger.BelongsTo
import com.zendeno.dagger.QualifiedModule
import com.zendeno.data.ItemId
import com.zendeno.net.utils.retirement.RetirementChecker
import java.io.IOException
import java.util.UUID
import java.util.concurrent.TimeUnit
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
import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import timber.log.Timber

@Singleton
class ObletiaApiService @Inject constructor(
    @ApplicationScope applicationScope: CoroutineScope,
    @BelongsTo(QualifiedModule.OBLETIA) retrofit: Retrofit,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository
) {
    /**
     * Retrofit.create runs once on Dispatchers.Default as soon as the singleton is built, so
     * construction does not block. getApi awaits this Deferred, so early callers suspend until it
     * is ready, and all callers share the one instance.
     */
    private val apiDeferred: Deferred<ObletiaApi> = applicationScope.async(Dispatchers.Default) {
        retrofit.create(ObletiaApi::class.java)
    }

    internal suspend fun getApi(): ObletiaApi {
        return apiDeferred.await()
    }

    /**
     * Endpoint paths are relative to the base URL of the injected Retrofit. The key request is
     * started by a POST and then read back by GET with the request id in the path.
     */
    internal interface ObletiaApi {
        @POST("v3/lockedspace/access/deviation")
        suspend fun iamDeviation(@Body body: RemoteAccessDeviationBody): Response<Unit>

        @POST("v3/lockedspace/access/event")
        suspend fun iamEvent(@Body body: RemoteAccessEventBody): Response<Unit>

        @POST("v3/lockedspace/revoke")
        suspend fun iamRevoke(@Body body: RemoteRevokeBody): Response<Unit>

        @POST("v2/lockedspace/access/key")
        suspend fun requestAccessKeys(@Body request: RemoteAccessKeyRequest): Response<RemoteAccessKeyResponse>

        @GET("v2/lockedspace/access/key/{requestId}")
        suspend fun pollAccessKeysRequest(@Path("requestId") requestId: String): Response<RemoteAccessKeyResponse>
    }

    /**
     * The first let leaves the function early with ObletiaApiError when the start request fails
     * after its retries, which is why ReturnCount is suppressed. Otherwise the second let polls
     * with the request id from that start response and returns the last poll result, or Timeout.
     */
    @Suppress("ReturnCount")
    private suspend fun requestAccessKeysWithRetry(
        request: RemoteAccessKeyRequest
    ): Either<ObletiaRequestAccessError, RemoteAccessKeyResponse> = withNetworkRetry {
        // Set initial response from the remote
        callApi { it.requestAccessKeys(request) }
    }.let {
        // A failed initial request ends here as ObletiaApiError, with no polling.
        when (it) {
            is Either.Error -> return Either.Error(ObletiaRequestAccessError.ObletiaApiError(it.value))
            is Either.Success -> it.value
        }
    }.let {
        // An item counts as undelivered unless its status is Ok. With an empty deliveryItems list
        // this is false, so polling stops after the first poll.
        fun RemoteAccessKeyResponse.hasUndeliveredItems() =
            deliveryItems.any { item -> item.status != RemoteAccessKeyResponse.Status.Ok }

        // Wait policy between polls, built from the 5-second base; the attempt counter passed to
        // it grows by one per poll.
        val fetchInterval = exponentialBackoff(5L, TimeUnit.SECONDS)
        try {
            // All polling, with its retries and waits, is capped at 16 minutes and then becomes
            // ObletiaRequestAccessError.Timeout.
            withTimeout(Duration.of(16L, ChronoUnit.MINUTES).toMillis()) {
                var shouldPoll = true
                // The loop body always runs at least once because shouldPoll starts true, so this
                // is assigned before it is read after the loop.
                lateinit var resultAfterPolling: Either<ApiError, RemoteAccessKeyResponse>
                var fetchIntervalAttempt = 0
                while (shouldPoll) {
                    // Each poll goes through withNetworkRetry, so a single poll may itself take up
                    // to six attempts one second apart. Any other error, or network errors that
                    // outlast those attempts, stops polling and is returned as ObletiaApiError.
                    resultAfterPolling = pollAccessKeys(it.requestId)
                    shouldPoll = when (val result = resultAfterPolling) {
                        is Either.Error -> false
                        is Either.Success -> result.value.hasUndeliveredItems()
                    }
                    if (shouldPoll) {
                        // Waits only when another poll will follow; the Throwable is just the
                        // reason handed to the backoff function.
                        fetchInterval.invoke(fetchIntervalAttempt, Throwable("Access keys pending"))
                    }
                    fetchIntervalAttempt++
                }
                resultAfterPolling.toObletiaError()
            }
        } catch (e: TimeoutCancellationException) {
            return Either.Error(ObletiaRequestAccessError.Timeout())
        }
    }

    /**
     * The body is built inside the retried lambda, so the stored user email (an empty string when
     * absent) and Instant.now() are read again on every attempt. This makes eventTime the time of
     * the attempt that reaches the server.
     */
    suspend fun iamDeviation(request: ObletiaIamDeviationRequest) =
        withNetworkRetry {
            callApi {
                it.iamDeviation(
                    RemoteAccessDeviationBody(
                        subscriptionKey = encryptedPreferencesRepository.userEmail().orEmpty(),
                        accessId = request.obletiaAccessId,
                        eventTime = Instant.now(),
                        deviation = request.deviation.apiName,
                        other = request.other
                    )
                )
            }
        }

    /**
     * Same shape as iamDeviation, sending the event's apiName instead of a deviation name.
     */
    suspend fun iamEvent(request: ObletiaIamEventRequest) =
        withNetworkRetry {
            callApi {
                it.iamEvent(
                    RemoteAccessEventBody(
                        subscriptionKey = encryptedPreferencesRepository.userEmail().orEmpty(),
                        accessId = request.obletiaAccessId,
                        eventTime = Instant.now(),
                        event = request.event.apiName,
                        other = request.other
                    )
                )
            }
        }

    suspend fun iamRevoke(itemId: ItemId): Either<ApiError, Unit> {
        return withNetworkRetry {
            callApi {
                it.iamRevoke(RemoteRevokeBody(itemId = itemId))
            }
        }
    }

    /**
     * Builds the request body, runs the start-and-poll flow, and on success flattens every
     * delivery item's keys into one list; errors from the flow pass through unchanged.
     */
    internal suspend fun requestAccessKeys(
        expiryTime: Instant,
        keyUserId: String,
        deliveryItems: List<ItemId>,
        certificatePemBase64: ByteArray
    ): Either<ObletiaRequestAccessError, List<EncryptedAccessKey>> {
        // expiryTime is sent in whole seconds, so Instant.ofEpochSecond(1000, 900_000_000) becomes
        // 1000. The request id gets a fresh random UUID per call, and the certificate bytes are
        // decoded as UTF-8 text.
        val request = RemoteAccessKeyRequest(
            expirationUnixTimestampSeconds = expiryTime.epochSecond,
            keyUserId = keyUserId,
            requestId = "handover-${UUID.randomUUID()}",
            deliveryItems = deliveryItems.map { it.id },
            encryption = RemoteAccessKeyRequest.Encryption(
                certificatePemBase64 = certificatePemBase64.toString(Charsets.UTF_8)
            )
        )
        return when (val either = requestAccessKeysWithRetry(request)) {
            is Either.Error -> Either.Error(either.value)
            is Either.Success -> {
                // Each delivery item must carry accessKeys and lockProvider: a null in either
                // throws NullPointerException out of this method, since these !! sit outside the
                // try in callApi. Keys keep their item order.
                val encryptedKeys = either.value.deliveryItems
                    .asSequence()
                    .flatMap { item ->
                        item.accessKeys!!.asSequence().mapNotNull { key ->
                            val accessKeyJwe = key.accessKeyJwe
                            val lockMethod = key.lockMethod
                            // Keys lacking a JWE or a lock method are logged and dropped, so an
                            // item with three keys where one has no lockMethod yields two
                            // EncryptedAccessKey values.
                            if (accessKeyJwe == null || lockMethod == null) {
                                Timber.e("Ignoring received access key %s", key)
                                return@mapNotNull null
                            }
                            EncryptedAccessKey(
                                accessId = key.accessId,
                                accessKeyJwe = key.accessKeyJwe.orEmpty(),
                                lockMethod = key.lockMethod!!.mapLockMethod(),
                                lockType = key.lockType,
                                displayName = key.displayName,
                                lockProvider = item.lockProvider!!,
                                lockLocation = key.lockLocation,
                                unlockInstruction = key.instructions?.unlock,
                                lockInstruction = key.instructions?.lock,
                                itemIds = key.itemIds,
                            )
                        }
                    }
                    .toList()
                Either.Success(encryptedKeys)
            }
        }
    }

    /**
     * Reads the current state of a started key request, retried on network errors like every other
     * call.
     */
    private suspend fun pollAccessKeys(requestId: String) =
        withNetworkRetry {
            callApi { it.pollAccessKeysRequest(requestId) }
        }

    /**
     * Wraps a generic ApiError in ObletiaApiError so poll results share the error type of
     * requestAccessKeysWithRetry; success values pass through as they are.
     */
    private fun Either<ApiError, RemoteAccessKeyResponse>.toObletiaError(): Either<ObletiaRequestAccessError, RemoteAccessKeyResponse> =
        when (this) {
            is Either.Error -> Either.Error(ObletiaRequestAccessError.ObletiaApiError(value))
            is Either.Success -> Either.Success(value)
        }

    /**
     * Runs multiple retries of the action if it fails with a network error exception.
     * Returns the retirement error without running the action if the app is retired.
     *
     * @param action The suspendable function to run.
     */
    private suspend fun <T> withNetworkRetry(action: suspend () -> Either<ApiError, T>): Either<ApiError, T> {
        val retryWaitTime = Duration.ofSeconds(1L)
        // A retired app gets the standard retirement error before any attempt.
        if (RetirementChecker.appIsRetired) return RetirementChecker.retirementStandardError()
        var result: Either<ApiError, T>
        // Attempts run while this counter is 5 down to 0, so at most six calls happen, each
        // network failure followed by a one-second delay. After the sixth failure, the next pass
        // returns NetworkError without calling the action, about six seconds in.
        var remainingRetries = 5
        while (true) {
            result = when {
                remainingRetries >= 0 -> action()
                else -> return Either.Error(ApiError.NetworkError)
            }

            // Successes and errors that are not network errors return at once and are never
            // retried; isNetworkError decides which errors count.
            if (result is Either.Error && result.value.isNetworkError) {
                delay(retryWaitTime.toMillis())
            } else {
                return result
            }
            remainingRetries--
        }
    }

    /**
     * Runs one request against the awaited API and maps the outcome. A 2xx response gives Success
     * with its body, and any other status gives HttpError with the request URL, code, message and
     * error body text. IOException becomes NetworkError, which withNetworkRetry repeats, and any
     * other exception becomes FailedToParse.
     */
    private suspend fun <T> callApi(call: suspend (ObletiaApi) -> Response<T>): Either<ApiError, T> {
        return try {
            // Checked on every attempt, not only once in withNetworkRetry. When set, the call is
            // skipped and reported as FailedToParse rather than the standard retirement error.
            if (RetirementChecker.appIsRetired) {
                return Either.Error(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            }
            with(call(getApi())) {
                // Every response, successful or not, is passed to the retirement check with its
                // status code and raw response text before the outcome is decided.
                RetirementChecker.checkAndSetApiRetirement(code(), raw().toString())
                if (isSuccessful) {
                    Either.Success(body() as T)
                } else {
                    Either.Error(
                        ApiError.HttpError(
                            url = raw().request.url.toString(),
                            errorCode = code(),
                            errorMessage = message(),
                            errorBody = errorBody()?.string()
                        )
                    )
                }
            }
        } catch (networkError: IOException) {
            Timber.e(networkError)
            Either.Error(ApiError.NetworkError)
        } catch (error: Exception) {
            Timber.e(error)
            Either.Error(ApiError.FailedToParse(error))
        }
    }
}
