/*
 * Wraps a Retrofit-built FlexApi in suspend methods that switch to Dispatchers.IO and return
 * ApiResult or Either. Most public calls follow one pattern. An outer loop repeats a private
 * *Unboxed single attempt while that attempt fails with a network error. The single attempt checks
 * AppStatus.isRetired, awaits the API proxy, logs the response code, and turns the Retrofit
 * Response into Success, HttpError, NetworkError (on IOException) or FailedToParse (on any other
 * exception). Some results are then mapped to FlexApiError by mapApiError, and HAL JSON is parsed
 * into RemoteHalResource. The class is also the NodeExecutor handed to tree loaders, which call
 * back into fetch for each node they load.
 */
package com.zendeno.flex.network.apiservice

import android.net.Uri
import app.dispatch.ApiResult
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.isNetworkError
import com.zendeno.flex.network.DeliveryInstruction
import com.zendeno.flex.network.FlexObject
import com.zendeno.flex.network.toFlexObject
import com.zendeno.common.either.Either
import com.zendeno.common.errorreporting.log as reportFailure
import com.zendeno.dagger.ApplicationScope
import com.zendeno.dagger.BelongsTo
import com.zendeno.dagger.QualifiedModule
import app.errors.FlexParcelLockerErrorTree
import app.errors.LatestParcelLockerState
import com.zendeno.flex.network.apiservice.FlexAuthApiEnvironment as AuthEnvironment
import apiservice.ClientFallbackResponse
import apiservice.DeliveryToOptionalServicePointOptionsBody
import apiservice.DeliveryToRecipientDeliveryOptionsBody
import com.zendeno.flex.network.apiservice.FlexApiEnvironment as Environment
import apiservice.RemoteCompletePaymentDeliveryInstructions
import apiservice.RemotePendingPaymentResponse
import apiservice.RemoteSelectionPaymentRequestResponse
import apiservice.SelectionPaymentRequestBody
import apiservice.mapToDeliveryDetails
import app.zalrotor.FullZalroTor
import app.hal.NodeExecutor
import app.hal.RemoteHalResource
import app.hal.HalResourceParser.parseResource
import io.AppStatus
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.json.JsonElement
import serializers.JsonConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.logging.ErrorLogger
import com.zendeno.flex.network.peekinfo.FlexPeekInfo
import app.flex.peekinfo.FlexPeekInfoTree
import com.zendeno.flex.network.peekinfo.toFlexPeekInfo
import retrofit2.Response
import retrofit2.Retrofit
import org.threeten.bp.Duration as TimeInterval

@Singleton
internal class FlexApiService @Inject constructor(
    @ApplicationScope applicationScope: CoroutineScope,
    @BelongsTo(QualifiedModule.FLEX) retrofit: Retrofit,
    private val flexApiEnvironment: Environment,
    private val flexAuthApiEnvironment: AuthEnvironment
) : NodeExecutor {

    /**
     * async starts eagerly by default, so proxy creation begins on Dispatchers.Default in the
     * application scope as soon as the service is constructed, not at the first request.
     */
    private val apiServiceDeferred: Deferred<FlexApi> = applicationScope.async(Dispatchers.Default) {
        retrofit.create(FlexApi::class.java)
    }

    /**
     * The first callers suspend until the proxy exists, and later calls get the stored value at
     * once. If create threw, await rethrows that exception on every call, and the catch-all in
     * each single attempt turns it into FailedToParse.
     */
    private suspend fun awaitApiService(): FlexApi = apiServiceDeferred.await()

    /**
     * This is the NodeExecutor entry point used by FullZalroTor, FlexPeekInfoTree and
     * FlexParcelLockerErrorTree. It makes one attempt with no retry loop and no FlexApiError
     * mapping. Callers such as getFlexObject map the errors themselves.
     */
    override suspend fun fetch(
        url: String,
        token: String?
    ): ApiResult<RemoteHalResource> {
        // Runs on IO because the request and errorBody().string() block. A Failure passes through
        // unchanged, while a Success has its JsonElement parsed into a RemoteHalResource.
        return withContext(Dispatchers.IO) {
            when (val result = fetchWithAuthRetryUnboxed(url, token)) {
                is ApiResult.Failure -> result
                is ApiResult.Success -> ApiResult.Success(parseResource(result.value))
            }
        }
    }

    /**
     * Single attempt behind fetch. It has no loop, so a dropped connection comes back at once as
     * NetworkError to whichever tree loader is walking nodes.
     */
    private suspend fun fetchWithAuthRetryUnboxed(
        url: String,
        token: String?
    ): ApiResult<JsonElement> {
        return try {
            // Checked before any network use. This failure is FailedToParse, so wherever errors
            // are mapped it takes that branch, and mapApiError turns it into UnknownApiError.
            if (AppStatus.isRetired()) return ApiResult.Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            // A null token is sent as an empty string.
            val response = awaitApiService().getShipmentByUrl(url, token.orEmpty())
            // Logs every HTTP response, successful or not, before it is classified. Exceptions
            // thrown before a response arrives skip this log and are only seen by ErrorLogger
            // below.
            AppStatus.logResponse(response.code(), response.raw().toString())
            // isSuccessful covers codes 200 through 299. Any other code becomes an HttpError
            // carrying the body text.
            if (response.isSuccessful) {
                ApiResult.Success(response.bodyValue())
            } else {
                // Uses the URL of the request that was actually sent, taken from the raw OkHttp
                // response. mapApiError later compares it with the base URLs to tell the two kinds
                // of 401 apart. Reading errorBody consumes the stream, and an IOException while
                // reading it is caught below as NetworkError.
                val httpError = ApiError.HttpError(
                    response.raw().request.url.toString(),
                    response.code(),
                    response.message(),
                    response.errorBody()?.string()
                )
                ApiResult.Failure(httpError)
            }
        } catch (e: IOException) {
            // Must stay ahead of the Exception catch. Connection and read failures become
            // NetworkError, which is the only error the retry loops repeat. If these were caught
            // by the general branch they would become FailedToParse and end a loop after one try.
            ErrorLogger.log(e)
            ApiResult.Failure(ApiError.NetworkError)
        } catch (e: Exception) {
            // Everything else, for example a body that fails to deserialize, is logged and wrapped
            // as FailedToParse with the cause kept.
            ErrorLogger.log(e)
            ApiResult.Failure(ApiError.FailedToParse(e))
        }
    }

    /**
     * Converts a transport ApiResult into Either with a FlexApiError, leaving success values
     * untouched. Worked cases: a 401 whose URL starts with flexApiEnvironment.baseUrl gives
     * FlexUnauthorized, 403 gives Forbidden, 404 gives ShipmentNotFound, 503 gives ServerError,
     * and 400 gives UnknownApiError wrapping the HttpError.
     */
    private fun <T> ApiResult<T>.mapApiError(): Either<FlexApiError, T> {
        return when (this) {
            is ApiResult.Failure -> {
                val mappedError = when (val err = this.error) {
                    is ApiError.FailedToParse -> FlexApiError.UnknownApiError(err)
                    // NetworkError is matched by equality, while the other two cases are matched
                    // by type.
                    ApiError.NetworkError -> FlexApiError.NetworkError
                    is ApiError.HttpError -> {
                        when {
                            // The 401 checks run before the code checks, and their order matters.
                            // If one base URL is a prefix of the other, a URL matching both is
                            // reported as FlexUnauthorized. A 401 from a URL matching neither
                            // falls through to UnknownApiError.
                            isFlexUnauthorized(err) -> FlexApiError.FlexUnauthorized
                            isIamUnauthorized(err) -> FlexApiError.IamUnauthorized
                            err.errorCode == 403 -> FlexApiError.Forbidden
                            err.errorCode == 404 -> FlexApiError.ShipmentNotFound
                            // Covers every 5xx code, such as 500, 502 and 504.
                            err.errorCode in 500..599 -> FlexApiError.ServerError
                            else -> FlexApiError.UnknownApiError(err)
                        }
                    }
                }
                // The ApiError survives only inside UnknownApiError. The named cases drop the URL,
                // message and error body.
                Either.Error(mappedError)
            }
            is ApiResult.Success -> Either.Success(value)
        }
    }

    private fun isFlexUnauthorized(err: ApiError.HttpError): Boolean {
        // Compares plain string prefixes, so the base URL must match the start of the request URL
        // exactly, scheme and host included.
        return err.errorCode == 401 && err.url.startsWith(flexApiEnvironment.baseUrl)
    }

    private fun isIamUnauthorized(err: ApiError.HttpError): Boolean {
        return err.errorCode == 401 && err.url.startsWith(flexAuthApiEnvironment.baseUrl)
    }

    /**
     * Fetches the client fallback response for any Uri and retries network failures. HTTP and
     * parse failures come back unmapped as ApiResult.
     */
    suspend fun fetchUriWithRetry(
        token: String?,
        uri: Uri
    ): ApiResult<ClientFallbackResponse> {
        return withContext(Dispatchers.IO) {
            // Fixed one-second pause after each network failure, with no backoff.
            val sleepTime = TimeInterval.ofSeconds(1L)
            // Leaves before the loop when retired. The single attempt repeats the check, so
            // retirement during the loop stops the next request.
            if (AppStatus.isRetired()) return@withContext AppStatus.retiredResult()
            // Retry while the failure is a network error, pausing between attempts
            var retriesLeft = 5
            // retriesLeft starts at 5 and the test is >= 0, so the loop makes up to six attempts.
            // Trace for a network that stays down: at 5, attempt, pause 1 s, drop to 4; and so on
            // down to 0, attempt, pause, drop to -1, exit. That is six attempts and about six
            // seconds of pauses before the NetworkError below.
            while (retriesLeft >= 0) {
                val result = fetchUriWithRetryUnboxed(token, uri)
                val error = (result as? ApiResult.Failure)?.error
                // A success (error is null), or any failure other than a network error, ends the
                // loop at once. Only network errors are retried.
                if (error == null || !error.isNetworkError) return@withContext result
                delay(sleepTime.toMillis())
                retriesLeft--
            }
            // Reached only when every attempt failed with a network error.
            ApiResult.Failure(ApiError.NetworkError)
        }
    }

    /**
     * Single attempt behind fetchUriWithRetry.
     */
    private suspend fun fetchUriWithRetryUnboxed(
        token: String?,
        uri: Uri
    ): ApiResult<ClientFallbackResponse> {
        return try {
            if (AppStatus.isRetired()) return ApiResult.Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            // The Uri goes out in its string form, and a null token as an empty string.
            val response = awaitApiService().getClientFallback(uri.toString(), token.orEmpty())
            AppStatus.logResponse(response.code(), response.raw().toString())
            if (response.isSuccessful) {
                ApiResult.Success(response.bodyValue())
            } else {
                val httpError = ApiError.HttpError(
                    response.raw().request.url.toString(),
                    response.code(),
                    response.message(),
                    response.errorBody()?.string()
                )
                ApiResult.Failure(httpError)
            }
        } catch (e: IOException) {
            ErrorLogger.log(e)
            ApiResult.Failure(ApiError.NetworkError)
        } catch (e: Exception) {
            ErrorLogger.log(e)
            ApiResult.Failure(ApiError.FailedToParse(e))
        }
    }

    /**
     * Uses the same retry loop as fetchUriWithRetry, then maps the final ApiResult with
     * mapApiError and parses a successful body into a RemoteHalResource. Mapping happens after the
     * retries, so a NetworkError here means all six attempts failed.
     */
    suspend fun fetchWithRetry(
        url: String,
        withToken: Boolean
    ): Either<FlexApiError, RemoteHalResource> {
        return withContext(Dispatchers.IO) {
            // run lets return@run leave the retry block early while still going through the
            // mapping and parsing below.
            val finalResult: ApiResult<JsonElement> = run {
                val sleepTime = TimeInterval.ofSeconds(1L)
                // A retired app's result also goes through mapApiError below.
                if (AppStatus.isRetired()) return@run AppStatus.retiredResult()
                // Retry while the failure is a network error, pausing between attempts
                var retriesLeft = 5
                while (retriesLeft >= 0) {
                    val result = fetchWithRetryUnboxed(url, withToken)
                    val error = (result as? ApiResult.Failure)?.error
                    if (error == null || !error.isNetworkError) return@run result
                    delay(sleepTime.toMillis())
                    retriesLeft--
                }
                ApiResult.Failure(ApiError.NetworkError)
            }
            val apiCallResult = finalResult.mapApiError()
            when (apiCallResult) {
                is Either.Error -> apiCallResult
                is Either.Success -> Either.Success(parseResource(apiCallResult.value))
            }
        }
    }

    /**
     * Single attempt behind fetchWithRetry. The JSON body is returned raw and parsed only after
     * error mapping.
     */
    private suspend fun fetchWithRetryUnboxed(
        url: String,
        withToken: Boolean
    ): ApiResult<JsonElement> {
        return try {
            if (AppStatus.isRetired()) return ApiResult.Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            val response = awaitApiService().getShipment(url, if (withToken) url else "")
            AppStatus.logResponse(response.code(), response.raw().toString())
            if (response.isSuccessful) {
                ApiResult.Success(response.bodyValue())
            } else {
                val httpError = ApiError.HttpError(
                    response.raw().request.url.toString(),
                    response.code(),
                    response.message(),
                    response.errorBody()?.string()
                )
                ApiResult.Failure(httpError)
            }
        } catch (e: IOException) {
            ErrorLogger.log(e)
            ApiResult.Failure(ApiError.NetworkError)
        } catch (e: Exception) {
            ErrorLogger.log(e)
            ApiResult.Failure(ApiError.FailedToParse(e))
        }
    }

    /**
     * Loads a tree starting at link through FullZalroTor, which receives this service as its
     * NodeExecutor. Each node it requests goes through fetch, with one attempt and no retry loop,
     * and the load result is then mapped with mapApiError.
     */
    suspend fun getFlexObject(
        link: RemoteHalResource,
        token: String?
    ): Either<FlexApiError, FlexObject> {
        return withContext(Dispatchers.IO) {
            val tokenCallResult = FullZalroTor.loadTree(
                this@FlexApiService,
                path = token.orEmpty(),
                resource = link
            )
            // authorizedTree depends only on whether a token was given (not null), while the tree
            // itself was loaded with token.orEmpty() as path.
            when (val value = tokenCallResult.mapApiError()) {
                is Either.Success -> Either.Success(value.value.toFlexObject(authorizedTree = token != null))
                is Either.Error -> value
            }
        }
    }

    /**
     * Unlike the other Either methods, this one does not use mapApiError. A failed call becomes
     * either LatestParcelStateError, built from an error tree in the HTTP error body, or
     * ServerError. So a 401, a 404 or a run of network errors all come back as ServerError unless
     * the body parses into an error tree.
     */
    suspend fun getLatestParcelState(
        parcelId: String,
        token: String?
    ): Either<FlexApiError, LatestParcelLockerState> {
        return withContext(Dispatchers.IO) {
            val result: ApiResult<LatestParcelLockerState> = run {
                val sleepTime = TimeInterval.ofSeconds(1L)
                if (AppStatus.isRetired()) return@run AppStatus.retiredResult()
                // Retry while the failure is a network error, pausing between attempts
                var retriesLeft = 5
                while (retriesLeft >= 0) {
                    val attempt = getLatestParcelStateUnboxed(parcelId, token)
                    val error = (attempt as? ApiResult.Failure)?.error
                    if (error == null || !error.isNetworkError) return@run attempt
                    delay(sleepTime.toMillis())
                    retriesLeft--
                }
                ApiResult.Failure(ApiError.NetworkError)
            }
            when (result) {
                is ApiResult.Failure -> {
                    // Only HttpError carries a body. NetworkError and FailedToParse both fall to
                    // the else branch and become ServerError.
                    when (val err = result.error) {
                        is ApiError.HttpError -> {
                            // An HttpError whose errorBody is null takes the elvis below and
                            // becomes ServerError.
                            err.errorBody?.let { errorBody ->
                                try {
                                    // The error body must be HAL JSON. Text that is not JSON
                                    // throws here and is caught below as ServerError.
                                    val halResource = parseResource(JsonConfig.json.parseToJsonElement(errorBody))
                                    // The error-tree loader gets this service as NodeExecutor, so
                                    // any link it follows goes through fetch with the same token
                                    // as path. A failure anywhere in that load becomes
                                    // ServerError.
                                    when (val errorTree = FlexParcelLockerErrorTree.parseErrorTree(
                                        this@FlexApiService,
                                        path = token.orEmpty(),
                                        resource = halResource
                                    )) {
                                        is ApiResult.Success -> Either.Error(
                                            FlexApiError.LatestParcelStateError(
                                                errorTree.value.mapToDeliveryDetails()
                                            )
                                        )
                                        is ApiResult.Failure -> Either.Error(FlexApiError.ServerError)
                                    }
                                } catch (e: Exception) {
                                    // Any exception from parsing or mapping the error tree ends
                                    // here as ServerError and is not logged.
                                    Either.Error(FlexApiError.ServerError)
                                }
                            } ?: Either.Error(FlexApiError.ServerError)
                        }
                        else -> Either.Error(FlexApiError.ServerError)
                    }
                }
                is ApiResult.Success -> Either.Success(result.value)
            }
        }
    }

    /**
     * Single attempt behind getLatestParcelState. A successful body is the parcel locker state
     * itself.
     */
    private suspend fun getLatestParcelStateUnboxed(
        parcelId: String,
        token: String?
    ): ApiResult<LatestParcelLockerState> {
        return try {
            if (AppStatus.isRetired()) return ApiResult.Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            val response = awaitApiService().getParcelLockerState(parcelId, token.orEmpty())
            AppStatus.logResponse(response.code(), response.raw().toString())
            if (response.isSuccessful) {
                ApiResult.Success(response.bodyValue())
            } else {
                val httpError = ApiError.HttpError(
                    response.raw().request.url.toString(),
                    response.code(),
                    response.message(),
                    response.errorBody()?.string()
                )
                ApiResult.Failure(httpError)
            }
        } catch (e: IOException) {
            ErrorLogger.log(e)
            ApiResult.Failure(ApiError.NetworkError)
        } catch (e: Exception) {
            ErrorLogger.log(e)
            ApiResult.Failure(ApiError.FailedToParse(e))
        }
    }

    /**
     * Loads the peek info tree from link through FlexPeekInfoTree with this service as
     * NodeExecutor, then maps errors with mapApiError and converts a success to FlexPeekInfo. This
     * method adds no retry loop, and each node request goes through fetch with one attempt.
     */
    suspend fun getPeekInfoTree(link: RemoteHalResource, token: String?): Either<FlexApiError, FlexPeekInfo> {
        return withContext(Dispatchers.IO) {
            val tokenCallResult = FlexPeekInfoTree.load(
                this@FlexApiService,
                token.orEmpty(),
                resource = link
            )
            val value = when (val mapped = tokenCallResult.mapApiError()) {
                is Either.Success -> Either.Success(mapped.value.toFlexPeekInfo())
                is Either.Error -> mapped
            }
            // A failure is passed to the error-reporting log with a fixed message and then
            // returned unchanged. Successes are not reported.
            when (value) {
                is Either.Error -> value.also { reportFailure(it.value, "Failed to get peek info tree") }
                is Either.Success -> value
            }
        }
    }

    /**
     * Takes a non-null token passed through as-is. It retries network errors like the other
     * methods but returns the unmapped ApiResult, so callers see raw HttpError codes.
     */
    suspend fun getDeliveryStatus(token: String): ApiResult<RemoteCompletePaymentDeliveryInstructions> {
        return withContext(Dispatchers.IO) {
            val sleepTime = TimeInterval.ofSeconds(1L)
            if (AppStatus.isRetired()) return@withContext AppStatus.retiredResult()
            // Retry while the failure is a network error, pausing between attempts
            var retriesLeft = 5
            while (retriesLeft >= 0) {
                val result = fetchDeliveryStatusUnboxed(token)
                val error = (result as? ApiResult.Failure)?.error
                if (error == null || !error.isNetworkError) return@withContext result
                delay(sleepTime.toMillis())
                retriesLeft--
            }
            ApiResult.Failure(ApiError.NetworkError)
        }
    }

    /**
     * Single attempt behind getDeliveryStatus. The token is required, so no orEmpty is applied.
     */
    private suspend fun fetchDeliveryStatusUnboxed(token: String): ApiResult<RemoteCompletePaymentDeliveryInstructions> {
        return try {
            if (AppStatus.isRetired()) return ApiResult.Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            val response = awaitApiService().getCompletePaymentInstructions(token)
            AppStatus.logResponse(response.code(), response.raw().toString())
            if (response.isSuccessful) {
                ApiResult.Success(response.bodyValue())
            } else {
                val httpError = ApiError.HttpError(
                    response.raw().request.url.toString(),
                    response.code(),
                    response.message(),
                    response.errorBody()?.string()
                )
                ApiResult.Failure(httpError)
            }
        } catch (e: IOException) {
            ErrorLogger.log(e)
            ApiResult.Failure(ApiError.NetworkError)
        } catch (e: Exception) {
            ErrorLogger.log(e)
            ApiResult.Failure(ApiError.FailedToParse(e))
        }
    }

    /**
     * Same retry pattern, fetching the pending-payment response for the given token. Callers
     * receive an unmapped ApiResult.
     */
    suspend fun getParcel(token: String): ApiResult<RemotePendingPaymentResponse> {
        return withContext(Dispatchers.IO) {
            val sleepTime = TimeInterval.ofSeconds(1L)
            if (AppStatus.isRetired()) return@withContext AppStatus.retiredResult()
            // Retry while the failure is a network error, pausing between attempts
            var retriesLeft = 5
            while (retriesLeft >= 0) {
                val result = getParcelUnboxed(token)
                val error = (result as? ApiResult.Failure)?.error
                if (error == null || !error.isNetworkError) return@withContext result
                delay(sleepTime.toMillis())
                retriesLeft--
            }
            ApiResult.Failure(ApiError.NetworkError)
        }
    }

    private suspend fun getParcelUnboxed(token: String): ApiResult<RemotePendingPaymentResponse> {
        return try {
            if (AppStatus.isRetired()) return ApiResult.Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            // The required token is the only argument.
            val response = awaitApiService().getPendingPayment(token)
            AppStatus.logResponse(response.code(), response.raw().toString())
            if (response.isSuccessful) {
                ApiResult.Success(response.bodyValue())
            } else {
                val httpError = ApiError.HttpError(
                    response.raw().request.url.toString(),
                    response.code(),
                    response.message(),
                    response.errorBody()?.string()
                )
                ApiResult.Failure(httpError)
            }
        } catch (e: IOException) {
            ErrorLogger.log(e)
            ApiResult.Failure(ApiError.NetworkError)
        } catch (e: Exception) {
            ErrorLogger.log(e)
            ApiResult.Failure(ApiError.FailedToParse(e))
        }
    }

    /**
     * Retries network failures and returns the unmapped ApiResult. The single attempt takes token
     * before parcelId, the reverse of this method's parameter order, and the call passes them in
     * that order.
     */
    suspend fun getParcelStatus(
        parcelId: String,
        token: String?
    ): ApiResult<LatestParcelLockerState> {
        return withContext(Dispatchers.IO) {
            val sleepTime = TimeInterval.ofSeconds(1L)
            if (AppStatus.isRetired()) return@withContext AppStatus.retiredResult()
            // Retry while the failure is a network error, pausing between attempts
            var retriesLeft = 5
            while (retriesLeft >= 0) {
                val result = getParcelStatusUnboxed(token, parcelId)
                val error = (result as? ApiResult.Failure)?.error
                if (error == null || !error.isNetworkError) return@withContext result
                delay(sleepTime.toMillis())
                retriesLeft--
            }
            ApiResult.Failure(ApiError.NetworkError)
        }
    }

    /**
     * Single attempt behind getParcelStatus. A null token is sent as an empty string.
     */
    private suspend fun getParcelStatusUnboxed(
        token: String?,
        parcelId: String
    ): ApiResult<LatestParcelLockerState> {
        return try {
            if (AppStatus.isRetired()) return ApiResult.Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            val response = awaitApiService().postJalleVanSelection(parcelId, token.orEmpty())
            AppStatus.logResponse(response.code(), response.raw().toString())
            if (response.isSuccessful) {
                ApiResult.Success(response.bodyValue())
            } else {
                val httpError = ApiError.HttpError(
                    response.raw().request.url.toString(),
                    response.code(),
                    response.message(),
                    response.errorBody()?.string()
                )
                ApiResult.Failure(httpError)
            }
        } catch (e: IOException) {
            ErrorLogger.log(e)
            ApiResult.Failure(ApiError.NetworkError)
        } catch (e: Exception) {
            ErrorLogger.log(e)
            ApiResult.Failure(ApiError.FailedToParse(e))
        }
    }

    /**
     * Of the JsonElement calls, this is the only one whose result goes through mapApiError,
     * after the retries finish.
     */
    suspend fun getServicePoints(token: String): Either<FlexApiError, Unit> {
        // The result type is Unit, so a success carries nothing, and a 401 is split into
        // FlexUnauthorized or IamUnauthorized by its URL.
        return withContext(Dispatchers.IO) {
            val finalResult: ApiResult<Unit> = run {
                val sleepTime = TimeInterval.ofSeconds(1L)
                if (AppStatus.isRetired()) return@run AppStatus.retiredResult()
                // Retry while the failure is a network error, pausing between attempts
                var retriesLeft = 5
                while (retriesLeft >= 0) {
                    val result = getServicePointsUnboxed(token)
                    val error = (result as? ApiResult.Failure)?.error
                    if (error == null || !error.isNetworkError) return@run result
                    delay(sleepTime.toMillis())
                    retriesLeft--
                }
                ApiResult.Failure(ApiError.NetworkError)
            }
            finalResult.mapApiError()
        }
    }

    /**
     * Single attempt behind getServicePoints.
     */
    private suspend fun getServicePointsUnboxed(token: String): ApiResult<Unit> {
        return try {
            if (AppStatus.isRetired()) return ApiResult.Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            // Sends a request with no body and only the token.
            val response = awaitApiService().postWithoutBody(token)
            AppStatus.logResponse(response.code(), response.raw().toString())
            if (response.isSuccessful) {
                ApiResult.Success(response.bodyValue())
            } else {
                val httpError = ApiError.HttpError(
                    response.raw().request.url.toString(),
                    response.code(),
                    response.message(),
                    response.errorBody()?.string()
                )
                ApiResult.Failure(httpError)
            }
        } catch (e: IOException) {
            ErrorLogger.log(e)
            ApiResult.Failure(ApiError.NetworkError)
        } catch (e: Exception) {
            ErrorLogger.log(e)
            ApiResult.Failure(ApiError.FailedToParse(e))
        }
    }

    /**
     * Returns ApiResult<Unit>, so a success carries only Unit, and HTTP failures reach the caller
     * unmapped.
     */
    suspend fun searchParcels(
        query: String,
        token: String?
    ): ApiResult<Unit> {
        return withContext(Dispatchers.IO) {
            val sleepTime = TimeInterval.ofSeconds(1L)
            if (AppStatus.isRetired()) return@withContext AppStatus.retiredResult()
            // Retry while the failure is a network error, pausing between attempts
            var retriesLeft = 5
            while (retriesLeft >= 0) {
                val result = searchParcelsUnboxed(query, token)
                val error = (result as? ApiResult.Failure)?.error
                if (error == null || !error.isNetworkError) return@withContext result
                delay(sleepTime.toMillis())
                retriesLeft--
            }
            ApiResult.Failure(ApiError.NetworkError)
        }
    }

    /**
     * Single attempt behind searchParcels.
     */
    private suspend fun searchParcelsUnboxed(
        query: String,
        token: String?
    ): ApiResult<Unit> {
        return try {
            if (AppStatus.isRetired()) return ApiResult.Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            // The query is sent as given, and a null token as an empty string.
            val response = awaitApiService().postSelection(query, token.orEmpty())
            AppStatus.logResponse(response.code(), response.raw().toString())
            if (response.isSuccessful) {
                ApiResult.Success(response.bodyValue())
            } else {
                val httpError = ApiError.HttpError(
                    response.raw().request.url.toString(),
                    response.code(),
                    response.message(),
                    response.errorBody()?.string()
                )
                ApiResult.Failure(httpError)
            }
        } catch (e: IOException) {
            ErrorLogger.log(e)
            ApiResult.Failure(ApiError.NetworkError)
        } catch (e: Exception) {
            ErrorLogger.log(e)
            ApiResult.Failure(ApiError.FailedToParse(e))
        }
    }

    /**
     * The caller's body is sent unchanged on every attempt, so a retried request repeats the same
     * payload. The token is required.
     */
    suspend fun getTrackingItems(
        token: String,
        body: SelectionPaymentRequestBody
    ): ApiResult<RemoteSelectionPaymentRequestResponse> {
        return withContext(Dispatchers.IO) {
            val sleepTime = TimeInterval.ofSeconds(1L)
            if (AppStatus.isRetired()) return@withContext AppStatus.retiredResult()
            // Retry while the failure is a network error, pausing between attempts
            var retriesLeft = 5
            while (retriesLeft >= 0) {
                val result = getTrackingItemsUnboxed(token, body)
                val error = (result as? ApiResult.Failure)?.error
                if (error == null || !error.isNetworkError) return@withContext result
                delay(sleepTime.toMillis())
                retriesLeft--
            }
            ApiResult.Failure(ApiError.NetworkError)
        }
    }

    /**
     * Single attempt behind getTrackingItems.
     */
    private suspend fun getTrackingItemsUnboxed(
        token: String,
        body: SelectionPaymentRequestBody
    ): ApiResult<RemoteSelectionPaymentRequestResponse> {
        return try {
            if (AppStatus.isRetired()) return ApiResult.Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            val response = awaitApiService().postSelectionPayment(token, body)
            AppStatus.logResponse(response.code(), response.raw().toString())
            if (response.isSuccessful) {
                ApiResult.Success(response.bodyValue())
            } else {
                val httpError = ApiError.HttpError(
                    response.raw().request.url.toString(),
                    response.code(),
                    response.message(),
                    response.errorBody()?.string()
                )
                ApiResult.Failure(httpError)
            }
        } catch (e: IOException) {
            ErrorLogger.log(e)
            ApiResult.Failure(ApiError.NetworkError)
        } catch (e: Exception) {
            ErrorLogger.log(e)
            ApiResult.Failure(ApiError.FailedToParse(e))
        }
    }

    /**
     * Sends body with the token on each attempt and returns ApiResult<Unit>. HTTP failures are
     * left unmapped for the caller.
     */
    suspend fun getCheckout(
        token: String,
        body: DeliveryToOptionalServicePointOptionsBody
    ): ApiResult<Unit> {
        return withContext(Dispatchers.IO) {
            val sleepTime = TimeInterval.ofSeconds(1L)
            if (AppStatus.isRetired()) return@withContext AppStatus.retiredResult()
            // Retry while the failure is a network error, pausing between attempts
            var retriesLeft = 5
            while (retriesLeft >= 0) {
                val result = getCheckoutUnboxed(token, body)
                val error = (result as? ApiResult.Failure)?.error
                if (error == null || !error.isNetworkError) return@withContext result
                delay(sleepTime.toMillis())
                retriesLeft--
            }
            ApiResult.Failure(ApiError.NetworkError)
        }
    }

    /**
     * Single attempt behind getCheckout.
     */
    private suspend fun getCheckoutUnboxed(
        token: String,
        body: DeliveryToOptionalServicePointOptionsBody
    ): ApiResult<Unit> {
        return try {
            if (AppStatus.isRetired()) return ApiResult.Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            val response = awaitApiService().putOptionalServicePoint(token, body)
            AppStatus.logResponse(response.code(), response.raw().toString())
            if (response.isSuccessful) {
                ApiResult.Success(response.bodyValue())
            } else {
                val httpError = ApiError.HttpError(
                    response.raw().request.url.toString(),
                    response.code(),
                    response.message(),
                    response.errorBody()?.string()
                )
                ApiResult.Failure(httpError)
            }
        } catch (e: IOException) {
            ErrorLogger.log(e)
            ApiResult.Failure(ApiError.NetworkError)
        } catch (e: Exception) {
            ErrorLogger.log(e)
            ApiResult.Failure(ApiError.FailedToParse(e))
        }
    }

    /**
     * Retries network failures like the other calls. Each attempt builds a new wire body from
     * options, and HTTP failures are returned unmapped.
     */
    suspend fun updateDeliveryOptions(
        parcelId: String,
        token: String?,
        options: DeliveryInstruction.DeliveryToRecipient.DeliveryOptions
    ): ApiResult<Unit> {
        return withContext(Dispatchers.IO) {
            val sleepTime = TimeInterval.ofSeconds(1L)
            if (AppStatus.isRetired()) return@withContext AppStatus.retiredResult()
            // Retry while the failure is a network error, pausing between attempts
            var retriesLeft = 5
            while (retriesLeft >= 0) {
                val result = updateDeliveryOptionsUnboxed(parcelId, token, options)
                val error = (result as? ApiResult.Failure)?.error
                if (error == null || !error.isNetworkError) return@withContext result
                delay(sleepTime.toMillis())
                retriesLeft--
            }
            ApiResult.Failure(ApiError.NetworkError)
        }
    }

    /**
     * Single attempt behind updateDeliveryOptions.
     */
    private suspend fun updateDeliveryOptionsUnboxed(
        parcelId: String,
        token: String?,
        options: DeliveryInstruction.DeliveryToRecipient.DeliveryOptions
    ): ApiResult<Unit> {
        return try {
            if (AppStatus.isRetired()) return ApiResult.Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            // This copies options into the wire body field by field; heavyItemId goes to
            // heavyItemHandlingId, the rest to the body field of the same name. A new
            // option field must be added here, or it is silently dropped.
            val body = DeliveryToRecipientDeliveryOptionsBody(
                accessCode = options.accessCode,
                contactEmail = options.contactEmail,
                contactMobile = options.contactMobile,
                driverInstruction = options.driverInstruction,
                localityId = options.localityId,
                attendedLocalityId = options.attendedLocalityId,
                heavyItemHandlingId = options.heavyItemId,
                attendedDeliveryAnnouncementId = options.attendedDeliveryAnnouncementId,
                unattendedDeliveryAnnouncementId = options.unattendedDeliveryAnnouncementId,
                proofOfDeliveryRequired = options.proofOfDeliveryRequired
            )
            // parcelId and the token travel with the built body, and a null token is sent as an
            // empty string.
            val response = awaitApiService().putRecipientDeliveryOptions(parcelId, token.orEmpty(), body)
            AppStatus.logResponse(response.code(), response.raw().toString())
            if (response.isSuccessful) {
                // A success carries Unit, so callers learn only that the options were accepted.
                ApiResult.Success(response.bodyValue())
            } else {
                val httpError = ApiError.HttpError(
                    response.raw().request.url.toString(),
                    response.code(),
                    response.message(),
                    response.errorBody()?.string()
                )
                ApiResult.Failure(httpError)
            }
        } catch (e: IOException) {
            ErrorLogger.log(e)
            ApiResult.Failure(ApiError.NetworkError)
        } catch (e: Exception) {
            ErrorLogger.log(e)
            ApiResult.Failure(ApiError.FailedToParse(e))
        }
    }

    /** The body as received; null (e.g. on 204) passes through unchecked, as the comments above say. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> Response<T>.bodyValue(): T = body() as T
}
