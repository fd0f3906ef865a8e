/*
 * Talks to a remote locked-space access service through Retrofit: it creates access keys, reports
 * deviations and access events, and revokes keys. Each request first checks whether the app is
 * retired and then passes through retryOnNetworkError, guardedCall and parseResponse. Network
 * faults are retried, other exceptions become parse failures, and non-2xx replies become
 * HttpError. Key creation posts a request and then polls by its requestId until every delivery
 * item is Ok, all within one timeout, before flattening the returned keys. The Retrofit API is
 * built once in the background, and every call awaits it.
 */
package com.zendeno.obletia.network

import account.EncryptedPreferencesRepository
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.isNetworkError
import com.zendeno.data.ItemId
import app.coroutine.delay.CoroutineDelays
import dispatch.ApiResult
import io.AppStatus
import java.io.IOException
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import app.parcel.api.RemoteAccessDeviationBody
import app.parcel.api.RemoteAccessEventBody
import app.parcel.api.RemoteRevokeBody
import app.parcel.api.ObletiaIamDeviationRequest
import app.parcel.api.ObletiaIamEventRequest
import app.parcel.api.ObletiaIamRevokeRequest
import org.threeten.bp.temporal.ChronoUnit
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.create
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The caller supplies the scope that builds the API and the repository that holds the subscription
 * key sent with deviation and event reports.
 */
public class LockedSpaceAccessClient(
    applicationScope: CoroutineScope,
    retrofit: Retrofit,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository
) {

    /**
     * The API is created asynchronously in the application scope. Every request awaits this
     * Deferred, so calls made before creation finishes suspend rather than fail.
     */
    private val apiDeferred = applicationScope.async(f90.c1_2.a()) { retrofit.create<LockedSpaceApi>() }

    /**
     * Key creation and key polling use the v2 routes, while deviation, event and revoke use v3.
     * The three v3 posts only need a successful status, because their body is Unit.
     */
    public interface LockedSpaceApi {
        @POST("v2/lockedspace/access/key")
        suspend fun postAccessKey(@Body request: RemoteAccessKeyRequest): Response<RemoteAccessKeyResponse>

        @POST("v3/lockedspace/access/deviation")
        suspend fun postDeviation(@Body body: RemoteAccessDeviationBody): Response<Unit>
        @POST("v3/lockedspace/access/event")
        suspend fun postAccessEvent(@Body body: RemoteAccessEventBody): Response<Unit>
        @POST("v3/lockedspace/revoke")
        suspend fun postRevoke(@Body body: RemoteRevokeBody): Response<Unit>

        @GET("v2/lockedspace/access/key/{requestId}")
        suspend fun getAccessKey(@Path("requestId") requestId: String): Response<RemoteAccessKeyResponse>
    }

    /**
     * Posts the key request and then polls GET with the same requestId. Failures from the POST or
     * from any poll are wrapped in ObletiaApiError, and an expired timeout becomes Timeout.
     */
    private suspend fun requestAccessKey(request: RemoteAccessKeyRequest): ApiResult<RemoteAccessKeyResponse> {
        // Passed to retryOnNetworkError, whose I() value is the pause between attempts.
        val retryInterval = ab0.c_2.z(1L)
        val response =
            if (AppStatus.isRetired()) AppStatus.retiredResult()
            else retryOnNetworkError(retryInterval) { guardedCall { parseResponse(apiDeferred.await().postAccessKey(request)) } }
        val fiveSeconds = CoroutineDelays.interval(5, TimeUnit.SECONDS)
        return when (response) {
            is ApiResult.Failure -> ApiResult.Failure(ObletiaRequestAccessError.ObletiaApiError(response.error))
            is ApiResult.Success ->
                try {
                    // One timeout covers the whole polling loop, including the retried requests
                    // and the waits. Cancellation there is caught below and turned into Timeout.
                    withTimeout(ab0.c_2.w(16L, ChronoUnit.MINUTES).I()) {
                        // lateinit is safe here because shouldPoll starts true, so the loop
                        // assigns the value at least once before it is read after the loop.
                        lateinit var resultAfterPolling: ApiResult<RemoteAccessKeyResponse>
                        var shouldPoll = true
                        var pollCount = 0
                        // Poll until every delivery item reports Ok or a request fails
                        while (shouldPoll) {
                            val pollRetryInterval = ab0.c_2.z(1L)
                            resultAfterPolling =
                                if (AppStatus.isRetired()) AppStatus.retiredResult()
                                else retryOnNetworkError(pollRetryInterval) {
                                    guardedCall {
                                        parseResponse(apiDeferred.await().getAccessKey(response.value.requestId))
                                    }
                                }
                            // Polling stops on the first failure, which has already been retried
                            // for network errors, or once isNotAllOk reports every item Ok.
                            shouldPoll = when (val result = resultAfterPolling) {
                                is ApiResult.Failure -> false
                                is ApiResult.Success -> isNotAllOk(result)
                            }
                            // The wait only happens when another poll will follow, so a finished
                            // result returns without an extra delay. pollCount is passed to the
                            // interval helper.
                            if (shouldPoll) {
                                fiveSeconds(pollCount, null)
                            }
                            ++pollCount
                        }
                        when (val result = resultAfterPolling) {
                            is ApiResult.Failure -> ApiResult.Failure(ObletiaRequestAccessError.ObletiaApiError(result.error))
                            is ApiResult.Success -> result
                        }
                    }
                } catch (ex: TimeoutCancellationException) {
                    ApiResult.Failure(ObletiaRequestAccessError.Timeout())
                }
        }
    }

    /**
     * Runs fn up to six times because the range 0..5 has six values. Any success, and any failure
     * that is not a network error, returns at once. For example, two network errors followed by an
     * HttpError return that HttpError on the third call.
     */
    private suspend fun <T : Any> retryOnNetworkError(
        retryInterval: ab0.c_2,
        fn: suspend () -> ApiResult<T>
    ): ApiResult<T> {
        val retries = 5
        for (i in (0..retries).reversed()) {
            val result = fn()
            val shouldRetry = result is ApiResult.Failure && isNetworkError(result.error)

            when {
                !shouldRetry -> return result
            }
            // This pause also runs after the sixth network error, before the loop ends.
            delay(retryInterval.I())
        }
        // Reached only when all six attempts ended in a network error.
        return ApiResult.Failure(ApiError.NetworkError)
    }


    /**
     * The retired check here returns FailedToParse instead of AppStatus.retiredResult(). Only
     * IOException maps to NetworkError, so only I/O faults are retried, and any other exception
     * ends retrying as FailedToParse.
     */
    private suspend fun <T : Any> guardedCall(call: suspend () -> ApiResult<T>): ApiResult<T> {
        if (AppStatus.isRetired()) {
            return ApiResult.Failure(
                ApiError.FailedToParse(
                    Error(
                        "App is retired and will not perform API calls"
                    )
                )
            )
        }

        return try {
            call()
        } catch (err: IOException) {
            timber.log.Timber.e(err)
            ApiResult.Failure(ApiError.NetworkError)
        } catch (err: Exception) {
            timber.log.Timber.e(err)
            ApiResult.Failure(ApiError.FailedToParse(err))
        }
    }

    private fun <T : Any> parseResponse(response: Response<T>): ApiResult<T> {
        // Every response, successful or not, is logged with its status code and raw description.
        AppStatus.logResponse(response.code(), response.raw().toString())

        return if (response.isSuccessful) {
            @Suppress("UNCHECKED_CAST")
            ApiResult.Success(response.body() as T)
        } else {
            ApiResult.Failure(
                ApiError.HttpError(
                    endpoint = response.raw().request().url().toString(),
                    errorCode = response.code(),
                    errorMessage = response.message(),
                    errorBody = response.errorBody()?.string()
                )
            )
        }
    }

    public suspend fun reportDeviation(deviation: ObletiaIamDeviationRequest): ApiResult<Unit> =
        if (AppStatus.isRetired()) AppStatus.retiredResult() else retryOnNetworkError(ab0.c_2.z(1L)) {
            guardedCall {
                val api = apiDeferred.await()
                val key =
                    encryptedPreferencesRepository.subscriptionKey() ?: ""

                val deviationReq = RemoteAccessDeviationBody(
                    subscriptionKey = key,
                    accessId = deviation.obletiaAccessId,
                    eventTime = ab0.d_2.H(),
                    deviation = deviation.deviation.apiName,
                    other = deviation.other
                )

                parseResponse(api.postDeviation(deviationReq))
            }
        }

    public suspend fun reportAccessEvent(event: ObletiaIamEventRequest): ApiResult<Unit> =
        if (AppStatus.isRetired()) AppStatus.retiredResult() else retryOnNetworkError(ab0.c_2.z(1L)) {
            guardedCall {
                val api = apiDeferred.await()
                val key =
                    encryptedPreferencesRepository.subscriptionKey() ?: ""

                val eventReq = RemoteAccessEventBody(
                    subscriptionKey = key,
                    accessId = event.obletiaAccessId,
                    eventTime = ab0.d_2.H(),
                    event = event.event.apiName,
                    other = event.other
                )

                parseResponse(api.postAccessEvent(eventReq))
            }
        }

    public suspend fun revokeAccessKey(request: ObletiaIamRevokeRequest): ApiResult<Unit> =
        if (AppStatus.isRetired()) AppStatus.retiredResult() else retryOnNetworkError(ab0.c_2.z(1L)) {
            guardedCall {
                // Unlike the report calls, revocation sends no subscription key.
                val revokeReq = RemoteRevokeBody(parcelAction = request.parcelAction.apiName, itemId = request.itemId)
                parseResponse(apiDeferred.await().postRevoke(revokeReq))
            }
        }

    /**
     * Turns the server's per-item key lists into one flat list, keeping only keys that carry both
     * a JWE and a lock method.
     */
    public suspend fun createAccessKey(
        activeUntil: ab0.d_2,
        username: String,
        itemIds: List<ItemId>,
        encryptionKey: ByteArray
    ): ApiResult<List<EncryptedAccessKey>> {
        // Each call gets a fresh requestId, "handover-" plus a random UUID, which requestAccessKey
        // then uses to poll. encryptionKey is decoded as UTF-8 text for the certificate field.
        val accessKeyRequest =
            RemoteAccessKeyRequest(
                expirationUnixTimestampSeconds = activeUntil.A(),
                keyUserId = username,
                requestId = "handover-${UUID.randomUUID()}",
                deliveryItems = itemIds.map { it.id },
                encryption =
                    RemoteAccessKeyRequest.Encryption(certificatePemBase64 = String(encryptionKey))
            )

        // Failures from requestAccessKey are already wrapped in ObletiaRequestAccessError and are
        // passed through unchanged.
        return when (val response = requestAccessKey(accessKeyRequest)) {
            is ApiResult.Failure -> response
            is ApiResult.Success -> ApiResult.Success(
                response.value.deliveryItems
                    .asSequence()
                    .flatMap { item ->
                        item.accessKeys!!.asSequence().mapNotNull { key ->
                            if (key.accessKeyJwe == null || key.lockMethod == null) {
                                // Keys without a JWE or lock method are logged and dropped instead
                                // of failing the whole result. Every delivery item must still have
                                // non-null accessKeys and lockProvider.
                                timber.log.Timber.w("Ignoring received access key %s", key)
                                null
                            } else {
                                EncryptedAccessKey(
                                    obletiaAccessId = key.accessId,
                                    accessKeyJwe = key.accessKeyJwe ?: "",
                                    lockMethod = key.lockMethod!!.mapLockMethod(),
                                    lockType = key.lockType,
                                    lockDisplayName = key.displayName,
                                    lockManufacturer = item.lockProvider!!,
                                    lockLocation = key.lockLocation,
                                    unlockInstructions = key.instructions?.unlock,
                                    lockInstructions = key.instructions?.lock,
                                    itemIds = key.itemIds
                                )
                            }
                        }
                    }
                    .toList()
            )
        }
    }

    /**
     * all() is true for an empty list, so a response with no delivery items counts as all Ok and
     * stops polling.
     */
    private fun isNotAllOk(result: ApiResult.Success<RemoteAccessKeyResponse>): Boolean =
        !result.value.deliveryItems.all { it.status == RemoteAccessKeyResponse.Status.Ok }
}
