package com.zendeno.flex.network.apiservice

import android.net.Uri
import app.dispatch.ApiResult
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.isNetworkError
import com.zendeno.flex.network.DeliveryInstruction
import com.zendeno.flex.network.FlexObject
import com.zendeno.flex.network.toFlexObject
import errorreporting.reportFailure
import app.errors.FlexParcelLockerErrorTree
import apiservice.AuthEnvironment
import apiservice.DeliveryToOptionalServicePointOptionsBody
import apiservice.DeliveryToRecipientDeliveryOptionsBody
import flexapi.Environment
import apiservice.SelectionPaymentRequestBody
import apiservice.mapToDeliveryDetails
import app.zalrotor.FullZalroTor
import app.hal.NodeExecutor
import app.hal.RemoteHalResource
import hal.parseResource
import io.AppStatus
import java.io.IOException
import json.ConfirmationItem
import json.Json
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import logging.ErrorLogger
import app.flex.peekinfo.FlexPeekInfo
import app.flex.peekinfo.FlexPeekInfoTree
import app.flex.peekinfo.toFlexPeekInfo
import retrofit2.Retrofit
import time.TimeInterval

/**
 * Performs the Flex HTTP calls and wraps every outcome in ApiResult instead of throwing. It also
 * acts as the NodeExecutor that the tree loaders call back into for each HAL link they follow.
 */
internal class FlexApiService(
    applicationScope: CoroutineScope,
    retrofit: Retrofit,
    private val flexApiEnvironment: Environment,
    private val flexAuthApiEnvironment: AuthEnvironment
) : NodeExecutor {

    /**
     * The Retrofit proxy is built once on Dispatchers.Default inside the application scope, so
     * construction does not block the caller's thread. Every request awaits this same instance. If
     * the application scope is cancelled before it completes, every later await throws.
     */
    private val apiServiceDeferred: Deferred<FlexApi> = applicationScope.async(Dispatchers.Default) {
        retrofit.create(FlexApi::class.java)
    }

    /**
     * This suspends only until the first creation finishes. After that it returns the cached proxy
     * at once.
     */
    private suspend fun awaitApiService(): FlexApi = apiServiceDeferred.await()

    /**
     * This is the NodeExecutor entry point used by FullZalroTor, FlexPeekInfoTree and
     * FlexParcelLockerErrorTree. It makes one attempt with no retry loop and no FlexApiError
     * mapping. Callers such as getFlexObject map the errors themselves.
     */
    override suspend fun fetchWithAuthRetry(
        url: String,
        token: String?
    ): ApiResult<RemoteHalResource> {
        return withContext(Dispatchers.IO) {
            // A successful body is turned into a HAL resource here. Failures pass through as raw
            // ApiError values.
            when (val result = fetchWithAuthRetryUnboxed(url, token)) {
                is ApiResult.Failure -> result
                is ApiResult.Success -> ApiResult.Success(parseResource(result.value))
            }
        }
    }

    private suspend fun fetchWithAuthRetryUnboxed(
        url: String,
        token: String?
    ): ApiResult<ConfirmationItem> {
        return try {
            // While the app is retired, no request is sent. The result is a FailedToParse error,
            // not AppStatus.retiredResult().
            if (AppStatus.isRetired) return ApiResult.Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            val response = awaitApiService().fetchUrl(url, token)
            // Every response is logged with its status code, whether it succeeded or not.
            AppStatus.logResponse(response.code(), response.raw().toString())
            if (response.isSuccessful) {
                // body() may be null, for example on 204. Success then carries a null value.
                ApiResult.Success(response.body())
            } else {
                // The URL recorded is the one actually requested, after any redirects. mapApiError
                // relies on this URL's prefix to tell Flex 401s from IAM 401s.
                val httpError = ApiError.HttpError(
                    response.raw().request().url().toString(),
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
     * Converts transport-level ApiError values into FlexApiError values. Success is returned
     * unchanged.
     */
    private fun <T> ApiResult<T>.mapApiError(): ApiResult<T> {
        return when (this) {
            is ApiResult.Failure -> {
                val mappedError = when (val err = this.error) {
                    is ApiError.FailedToParse -> FlexApiError.UnknownApiError(err)
                    ApiError.NetworkError -> FlexApiError.NetworkError
                    is ApiError.HttpError -> {
                        // Branch order matters here. Both 401 checks come before the generic
                        // status mapping. If both base URLs share a prefix, the Flex check wins.
                        when {
                            isFlexUnauthorized(err) -> FlexApiError.FlexUnauthorized
                            isIamUnauthorized(err) -> FlexApiError.IamUnauthorized
                            err.errorCode == 403 -> FlexApiError.Forbidden
                            err.errorCode == 404 -> FlexApiError.ShipmentNotFound
                            // Any 5xx becomes ServerError. Other codes, such as 400 or 409, become
                            // UnknownApiError with the original HttpError kept inside.
                            err.errorCode in 500..599 -> FlexApiError.ServerError
                            else -> FlexApiError.UnknownApiError(err)
                        }
                    }
                }
                ApiResult.Failure(mappedError)
            }
            is ApiResult.Success -> this
        }
    }

    private fun isFlexUnauthorized(err: ApiError.HttpError): Boolean {
        // A 401 counts as a Flex 401 only when the request URL begins with the Flex base URL. A
        // 401 from any other host falls through to UnknownApiError.
        return err.errorCode == 401 && err.url.startsWith(flexApiEnvironment.baseUrl)
    }

    private fun isIamUnauthorized(err: ApiError.HttpError): Boolean {
        return err.errorCode == 401 && err.url.startsWith(flexAuthApiEnvironment.baseUrl)
    }

    /**
     * The URI is sent as its string form.
     */
    suspend fun fetchUriWithRetry(
        token: String?,
        uri: Uri
    ): ApiResult<ConfirmationItem> {
        return withContext(Dispatchers.IO) {
            val sleepTime = TimeInterval.ofSeconds(1L)
            if (AppStatus.isRetired) return@withContext AppStatus.retiredResult()
            // Retry while the failure is a network error, pausing between attempts
            var retriesLeft = 5
            // The counter starts at 5 and the loop runs while it is still >= 0, so there are up to
            // 6 attempts. A 1 s delay follows every network failure, including the last one, so
            // the worst case adds about 6 s of waiting.
            while (retriesLeft >= 0) {
                val result = fetchUriWithRetryUnboxed(token, uri)
                val error = (result as? ApiResult.Failure)?.error
                // Success, and any failure other than a network error, is returned at once without
                // retrying.
                if (error == null || !isNetworkError(error)) return@withContext result
                delay(sleepTime.toMillis())
                retriesLeft--
            }
            // Reached only after all 6 attempts ended in a network error.
            ApiResult.Failure(ApiError.NetworkError)
        }
    }

    private suspend fun fetchUriWithRetryUnboxed(
        token: String?,
        uri: Uri
    ): ApiResult<ConfirmationItem> {
        return try {
            if (AppStatus.isRetired) return ApiResult.Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            val response = awaitApiService().fetchUri(uri.toString(), token)
            AppStatus.logResponse(response.code(), response.raw().toString())
            if (response.isSuccessful) {
                ApiResult.Success(response.body())
            } else {
                val httpError = ApiError.HttpError(
                    response.raw().request().url().toString(),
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

    suspend fun fetchWithRetry(
        url: String,
        withToken: Boolean
    ): ApiResult<RemoteHalResource> {
        return withContext(Dispatchers.IO) {
            // The run block lets the retry loop exit early with return@run, so mapApiError and HAL
            // parsing still apply to the result.
            val finalResult: ApiResult<ConfirmationItem> = run {
                val sleepTime = TimeInterval.ofSeconds(1L)
                if (AppStatus.isRetired) return@run AppStatus.retiredResult()
                // Retry while the failure is a network error, pausing between attempts
                var retriesLeft = 5
                while (retriesLeft >= 0) {
                    val result = fetchWithRetryUnboxed(url, withToken)
                    val error = (result as? ApiResult.Failure)?.error
                    if (error == null || !isNetworkError(error)) return@run result
                    delay(sleepTime.toMillis())
                    retriesLeft--
                }
                ApiResult.Failure(ApiError.NetworkError)
            }
            // Errors are mapped only after the retries are finished. Mapping them earlier would
            // hide NetworkError from isNetworkError.
            val apiCallResult = finalResult.mapApiError()
            when (apiCallResult) {
                is ApiResult.Failure -> apiCallResult
                is ApiResult.Success -> ApiResult.Success(parseResource(apiCallResult.value))
            }
        }
    }

    private suspend fun fetchWithRetryUnboxed(
        url: String,
        withToken: Boolean
    ): ApiResult<ConfirmationItem> {
        return try {
            if (AppStatus.isRetired) return ApiResult.Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            // When withToken is false, a null token is sent.
            val response = awaitApiService().fetchUrlWithToken(url, if (withToken) url else null)
            AppStatus.logResponse(response.code(), response.raw().toString())
            if (response.isSuccessful) {
                ApiResult.Success(response.body())
            } else {
                val httpError = ApiError.HttpError(
                    response.raw().request().url().toString(),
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
     * Loads the full tree through this service as its NodeExecutor. hasToken tells toFlexObject
     * whether the call was authenticated.
     */
    suspend fun getFlexObject(
        link: RemoteHalResource,
        token: String?
    ): ApiResult<FlexObject> {
        return withContext(Dispatchers.IO) {
            val tokenCallResult = FullZalroTor.loadTree(
                this@FlexApiService,
                accessToken = token,
                deliveryTimeHalResource = link
            )
            // Errors are mapped here because fetchWithAuthRetry, used by the tree loader, does not
            // map them.
            when (val value = tokenCallResult.mapApiError()) {
                is ApiResult.Success -> ApiResult.Success(value.value.toFlexObject(hasToken = token != null))
                is ApiResult.Failure -> value
            }
        }
    }

    /**
     * A success is returned unmapped. Every failure becomes FlexApiError: either
     * LatestParcelStateError with delivery details from the error body, or ServerError.
     */
    suspend fun getLatestParcelState(
        parcelId: String,
        token: String?
    ): ApiResult<ConfirmationItem> {
        return withContext(Dispatchers.IO) {
            val result: ApiResult<ConfirmationItem> = run {
                val sleepTime = TimeInterval.ofSeconds(1L)
                if (AppStatus.isRetired) return@run AppStatus.retiredResult()
                // Retry while the failure is a network error, pausing between attempts
                var retriesLeft = 5
                while (retriesLeft >= 0) {
                    val attempt = getLatestParcelStateUnboxed(parcelId, token)
                    val error = (attempt as? ApiResult.Failure)?.error
                    if (error == null || !isNetworkError(error)) return@run attempt
                    delay(sleepTime.toMillis())
                    retriesLeft--
                }
                ApiResult.Failure(ApiError.NetworkError)
            }
            // Only an HttpError with a body is inspected. Network errors that remain after
            // retries, and FailedToParse, both become ServerError.
            when (result) {
                is ApiResult.Failure -> {
                    when (val err = result.error) {
                        is ApiError.HttpError -> {
                            err.errorBody?.let { errorBody ->
                                try {
                                    // The error body is itself a HAL document. Its links are
                                    // followed to build the locker error tree, which may make
                                    // further requests through this service.
                                    val halResource = parseResource(Json.parse(errorBody))
                                    when (val errorTree = FlexParcelLockerErrorTree.parseErrorTree(
                                        this@FlexApiService,
                                        accessToken = token,
                                        linksHalResource = halResource
                                    )) {
                                        is ApiResult.Success -> ApiResult.Failure(
                                            FlexApiError.LatestParcelStateError(
                                                mapToDeliveryDetails(errorTree.value)
                                            )
                                        )
                                        is ApiResult.Failure -> ApiResult.Failure(FlexApiError.ServerError)
                                    }
                                } catch (e: Exception) {
                                    // A body that is not valid JSON or HAL is reported as
                                    // ServerError, the same as a missing body.
                                    ApiResult.Failure(FlexApiError.ServerError)
                                }
                            } ?: ApiResult.Failure(FlexApiError.ServerError)
                        }
                        else -> ApiResult.Failure(FlexApiError.ServerError)
                    }
                }
                is ApiResult.Success -> result
            }
        }
    }

    private suspend fun getLatestParcelStateUnboxed(
        parcelId: String,
        token: String?
    ): ApiResult<ConfirmationItem> {
        return try {
            if (AppStatus.isRetired) return ApiResult.Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            val response = awaitApiService().fetchLatestParcelState(parcelId, token)
            AppStatus.logResponse(response.code(), response.raw().toString())
            if (response.isSuccessful) {
                ApiResult.Success(response.body())
            } else {
                val httpError = ApiError.HttpError(
                    response.raw().request().url().toString(),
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
     * Failures are reported through reportFailure after mapping, so the report carries the
     * FlexApiError, not the raw ApiError.
     */
    suspend fun getPeekInfoTree(link: RemoteHalResource, token: String?): ApiResult<FlexPeekInfo> {
        return withContext(Dispatchers.IO) {
            val tokenCallResult = FlexPeekInfoTree.loadTree(
                this@FlexApiService,
                token,
                peekInfoHalResource = link
            )
            // Peek info is converted only on success.
            val value = when (val mapped = tokenCallResult.mapApiError()) {
                is ApiResult.Success -> ApiResult.Success(mapped.value.toFlexPeekInfo())
                is ApiResult.Failure -> mapped
            }
            when (value) {
                is ApiResult.Failure -> value.also { reportFailure(it.error, "Failed to get peek info tree") }
                is ApiResult.Success -> value
            }
        }
    }

    /**
     * The token is required here. Results are returned without FlexApiError mapping.
     */
    suspend fun getDeliveryStatus(token: String): ApiResult<ConfirmationItem> {
        return withContext(Dispatchers.IO) {
            val sleepTime = TimeInterval.ofSeconds(1L)
            if (AppStatus.isRetired) return@withContext AppStatus.retiredResult()
            // Retry while the failure is a network error, pausing between attempts
            var retriesLeft = 5
            while (retriesLeft >= 0) {
                val result = fetchDeliveryStatusUnboxed(token)
                val error = (result as? ApiResult.Failure)?.error
                if (error == null || !isNetworkError(error)) return@withContext result
                delay(sleepTime.toMillis())
                retriesLeft--
            }
            ApiResult.Failure(ApiError.NetworkError)
        }
    }

    private suspend fun fetchDeliveryStatusUnboxed(token: String): ApiResult<ConfirmationItem> {
        return try {
            if (AppStatus.isRetired) return ApiResult.Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            val response = awaitApiService().fetchDeliveryStatus(token)
            AppStatus.logResponse(response.code(), response.raw().toString())
            if (response.isSuccessful) {
                ApiResult.Success(response.body())
            } else {
                val httpError = ApiError.HttpError(
                    response.raw().request().url().toString(),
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
     * The token is required. The retry rules are the same as the other calls: up to 6 attempts,
     * retrying only on network errors.
     */
    suspend fun getParcel(token: String): ApiResult<ConfirmationItem> {
        return withContext(Dispatchers.IO) {
            val sleepTime = TimeInterval.ofSeconds(1L)
            if (AppStatus.isRetired) return@withContext AppStatus.retiredResult()
            // Retry while the failure is a network error, pausing between attempts
            var retriesLeft = 5
            while (retriesLeft >= 0) {
                val result = getParcelUnboxed(token)
                val error = (result as? ApiResult.Failure)?.error
                if (error == null || !isNetworkError(error)) return@withContext result
                delay(sleepTime.toMillis())
                retriesLeft--
            }
            ApiResult.Failure(ApiError.NetworkError)
        }
    }

    private suspend fun getParcelUnboxed(token: String): ApiResult<ConfirmationItem> {
        return try {
            if (AppStatus.isRetired) return ApiResult.Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            val response = awaitApiService().fetchParcel(token)
            AppStatus.logResponse(response.code(), response.raw().toString())
            if (response.isSuccessful) {
                ApiResult.Success(response.body())
            } else {
                val httpError = ApiError.HttpError(
                    response.raw().request().url().toString(),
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
     * The argument order differs between this method and the unboxed helper (token comes first
     * there). It is passed through by position.
     */
    suspend fun getParcelStatus(
        parcelId: String,
        token: String?
    ): ApiResult<ConfirmationItem> {
        return withContext(Dispatchers.IO) {
            val sleepTime = TimeInterval.ofSeconds(1L)
            if (AppStatus.isRetired) return@withContext AppStatus.retiredResult()
            // Retry while the failure is a network error, pausing between attempts
            var retriesLeft = 5
            while (retriesLeft >= 0) {
                val result = getParcelStatusUnboxed(token, parcelId)
                val error = (result as? ApiResult.Failure)?.error
                if (error == null || !isNetworkError(error)) return@withContext result
                delay(sleepTime.toMillis())
                retriesLeft--
            }
            ApiResult.Failure(ApiError.NetworkError)
        }
    }

    private suspend fun getParcelStatusUnboxed(
        token: String?,
        parcelId: String
    ): ApiResult<ConfirmationItem> {
        return try {
            if (AppStatus.isRetired) return ApiResult.Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            val response = awaitApiService().fetchParcelStatus(parcelId, token)
            AppStatus.logResponse(response.code(), response.raw().toString())
            if (response.isSuccessful) {
                ApiResult.Success(response.body())
            } else {
                val httpError = ApiError.HttpError(
                    response.raw().request().url().toString(),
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
     * Of the ConfirmationItem calls, this is the only one whose result goes through mapApiError,
     * after the retries finish.
     */
    suspend fun getServicePoints(token: String): ApiResult<ConfirmationItem> {
        return withContext(Dispatchers.IO) {
            val finalResult: ApiResult<ConfirmationItem> = run {
                val sleepTime = TimeInterval.ofSeconds(1L)
                if (AppStatus.isRetired) return@run AppStatus.retiredResult()
                // Retry while the failure is a network error, pausing between attempts
                var retriesLeft = 5
                while (retriesLeft >= 0) {
                    val result = getServicePointsUnboxed(token)
                    val error = (result as? ApiResult.Failure)?.error
                    if (error == null || !isNetworkError(error)) return@run result
                    delay(sleepTime.toMillis())
                    retriesLeft--
                }
                ApiResult.Failure(ApiError.NetworkError)
            }
            finalResult.mapApiError()
        }
    }

    private suspend fun getServicePointsUnboxed(token: String): ApiResult<ConfirmationItem> {
        return try {
            if (AppStatus.isRetired) return ApiResult.Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            val response = awaitApiService().fetchServicePoints(token)
            AppStatus.logResponse(response.code(), response.raw().toString())
            if (response.isSuccessful) {
                ApiResult.Success(response.body())
            } else {
                val httpError = ApiError.HttpError(
                    response.raw().request().url().toString(),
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
     * The query is sent as given. An empty query is not rejected here.
     */
    suspend fun searchParcels(
        query: String,
        token: String?
    ): ApiResult<ConfirmationItem> {
        return withContext(Dispatchers.IO) {
            val sleepTime = TimeInterval.ofSeconds(1L)
            if (AppStatus.isRetired) return@withContext AppStatus.retiredResult()
            // Retry while the failure is a network error, pausing between attempts
            var retriesLeft = 5
            while (retriesLeft >= 0) {
                val result = searchParcelsUnboxed(query, token)
                val error = (result as? ApiResult.Failure)?.error
                if (error == null || !isNetworkError(error)) return@withContext result
                delay(sleepTime.toMillis())
                retriesLeft--
            }
            ApiResult.Failure(ApiError.NetworkError)
        }
    }

    private suspend fun searchParcelsUnboxed(
        query: String,
        token: String?
    ): ApiResult<ConfirmationItem> {
        return try {
            if (AppStatus.isRetired) return ApiResult.Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            val response = awaitApiService().fetchSearchParcels(query, token)
            AppStatus.logResponse(response.code(), response.raw().toString())
            if (response.isSuccessful) {
                ApiResult.Success(response.body())
            } else {
                val httpError = ApiError.HttpError(
                    response.raw().request().url().toString(),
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
     * The same body instance is sent again on each retry.
     */
    suspend fun getTrackingItems(
        token: String,
        body: SelectionPaymentRequestBody
    ): ApiResult<ConfirmationItem> {
        return withContext(Dispatchers.IO) {
            val sleepTime = TimeInterval.ofSeconds(1L)
            if (AppStatus.isRetired) return@withContext AppStatus.retiredResult()
            // Retry while the failure is a network error, pausing between attempts
            var retriesLeft = 5
            while (retriesLeft >= 0) {
                val result = getTrackingItemsUnboxed(token, body)
                val error = (result as? ApiResult.Failure)?.error
                if (error == null || !isNetworkError(error)) return@withContext result
                delay(sleepTime.toMillis())
                retriesLeft--
            }
            ApiResult.Failure(ApiError.NetworkError)
        }
    }

    private suspend fun getTrackingItemsUnboxed(
        token: String,
        body: SelectionPaymentRequestBody
    ): ApiResult<ConfirmationItem> {
        return try {
            if (AppStatus.isRetired) return ApiResult.Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            val response = awaitApiService().fetchTrackingItems(token, body)
            AppStatus.logResponse(response.code(), response.raw().toString())
            if (response.isSuccessful) {
                ApiResult.Success(response.body())
            } else {
                val httpError = ApiError.HttpError(
                    response.raw().request().url().toString(),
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
     * The same body instance is sent again on each retry.
     */
    suspend fun getCheckout(
        token: String,
        body: DeliveryToOptionalServicePointOptionsBody
    ): ApiResult<ConfirmationItem> {
        return withContext(Dispatchers.IO) {
            val sleepTime = TimeInterval.ofSeconds(1L)
            if (AppStatus.isRetired) return@withContext AppStatus.retiredResult()
            // Retry while the failure is a network error, pausing between attempts
            var retriesLeft = 5
            while (retriesLeft >= 0) {
                val result = getCheckoutUnboxed(token, body)
                val error = (result as? ApiResult.Failure)?.error
                if (error == null || !isNetworkError(error)) return@withContext result
                delay(sleepTime.toMillis())
                retriesLeft--
            }
            ApiResult.Failure(ApiError.NetworkError)
        }
    }

    private suspend fun getCheckoutUnboxed(
        token: String,
        body: DeliveryToOptionalServicePointOptionsBody
    ): ApiResult<ConfirmationItem> {
        return try {
            if (AppStatus.isRetired) return ApiResult.Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            val response = awaitApiService().fetchCheckout(token, body)
            AppStatus.logResponse(response.code(), response.raw().toString())
            if (response.isSuccessful) {
                ApiResult.Success(response.body())
            } else {
                val httpError = ApiError.HttpError(
                    response.raw().request().url().toString(),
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
     * Every retry builds the request body again from the same options. Each attempt therefore
     * sends identical data.
     */
    suspend fun updateDeliveryOptions(
        parcelId: String,
        token: String?,
        options: DeliveryInstruction.DeliveryToRecipient.DeliveryOptions
    ): ApiResult<ConfirmationItem> {
        return withContext(Dispatchers.IO) {
            val sleepTime = TimeInterval.ofSeconds(1L)
            if (AppStatus.isRetired) return@withContext AppStatus.retiredResult()
            // Retry while the failure is a network error, pausing between attempts
            var retriesLeft = 5
            while (retriesLeft >= 0) {
                val result = updateDeliveryOptionsUnboxed(parcelId, token, options)
                val error = (result as? ApiResult.Failure)?.error
                if (error == null || !isNetworkError(error)) return@withContext result
                delay(sleepTime.toMillis())
                retriesLeft--
            }
            ApiResult.Failure(ApiError.NetworkError)
        }
    }

    private suspend fun updateDeliveryOptionsUnboxed(
        parcelId: String,
        token: String?,
        options: DeliveryInstruction.DeliveryToRecipient.DeliveryOptions
    ): ApiResult<ConfirmationItem> {
        return try {
            if (AppStatus.isRetired) return ApiResult.Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            // This copies options into the wire body field by field. The id-suffixed option fields
            // map to body fields without the suffix, for example localityId to locality. A new
            // option field must be added here, or it is silently dropped.
            val body = DeliveryToRecipientDeliveryOptionsBody(
                accessCode = options.accessCode,
                contactEmail = options.contactEmail,
                contactMobile = options.contactMobile,
                driverInstruction = options.driverInstruction,
                locality = options.localityId,
                attendedLocality = options.attendedLocalityId,
                heavyItemHandling = options.heavyItemHandlingId,
                attendedDeliveryAnnouncement = options.attendedDeliveryAnnouncementId,
                unattendedDeliveryAnnouncement = options.unattendedDeliveryAnnouncementId,
                proofOfDeliveryRequired = options.proofOfDeliveryRequired
            )
            val response = awaitApiService().postDeliveryOptions(parcelId, token, body)
            AppStatus.logResponse(response.code(), response.raw().toString())
            if (response.isSuccessful) {
                ApiResult.Success(response.body())
            } else {
                val httpError = ApiError.HttpError(
                    response.raw().request().url().toString(),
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
}
