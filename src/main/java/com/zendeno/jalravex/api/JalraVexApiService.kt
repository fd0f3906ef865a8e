/*
 * Wraps the JalraVexApi Retrofit interface and turns each call's Response into an Either: the body
 * or Unit on success, or an ApiError on failure. Non-2xx responses become HttpError, IOExceptions
 * become NetworkError, and other exceptions become FailedToParse. A retired app gets FailedToParse
 * without any request being made, and coroutine cancellation is rethrown. Four methods run inside
 * callWithNetworkRetries with maxAttempts = 5, while getHalResource makes a single attempt. The
 * two HAL-returning methods convert the body with toHalResource only after the request logic has
 * finished.
 */
package com.zendeno.jalravex.api

import android.net.Uri
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.dagger.ApplicationScope
import com.zendeno.dagger.BelongsTo
import com.zendeno.dagger.QualifiedModule
import com.zendeno.net.hal.HalApiService
import com.zendeno.net.hal.RemoteHalResource
import com.zendeno.net.hal.toHalResource
import com.zendeno.net.utils.retirement.RetirementChecker
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import retrofit2.Retrofit
import retrofit2.create
import timber.log.Timber

/**
 * One instance per component, so every caller shares the same API proxies built below.
 */
@Singleton
class JalraVexApiService @Inject constructor(
    @ApplicationScope applicationScope: CoroutineScope,
    @BelongsTo(QualifiedModule.RETURN_PICKUP) retrofit: Retrofit
) : HalApiService {

    /**
     * Proxy creation starts on Dispatchers.Default as soon as the service is constructed, inside
     * the application scope. The first suspending call therefore often finds it ready, and
     * awaitApi suspends until it is, rethrowing if creation failed.
     */
    private val apiDeferred = applicationScope.async(Dispatchers.Default) { retrofit.create<JalraVexApi>() }
    /**
     * A second proxy, built on the calling thread the first time api is read; only postSelection
     * and putPickupOptions use it.
     */
    private val apiLazy = lazy { retrofit.create<JalraVexApi>() }

    private suspend fun awaitApi() = apiDeferred.await()
    private val api get() = apiLazy.value

    /**
     * Because toHalResource runs outside the try, an exception from converting the body reaches
     * the caller instead of becoming FailedToParse.
     */
    suspend fun getJalraVexRootForShipmentId(shipmentId: String): Either<ApiError, RemoteHalResource> {
        val result = callWithNetworkRetries(maxAttempts = 5) {
            try {
                // Reports a retired app as FailedToParse wrapping an Error, before any request.
                // The labelled return leaves only the lambda, so this value still goes back
                // through callWithNetworkRetries.
                if (RetirementChecker.appIsRetired) return@callWithNetworkRetries Either.Error(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
                val response = awaitApi().getRootForShipment(shipmentId)
                // Every response code, success or not, is passed to RetirementChecker with the raw
                // response text before the success check.
                RetirementChecker.checkAndSetApiRetirement(response.code(), response.raw().toString())
                // isSuccessful covers codes 200 to 299. A 404, for example, becomes HttpError with
                // errorCode 404, the status message, and the error body text, or null when there
                // is no error body.
                when (response.isSuccessful) {
                    // A 2xx response with a null body makes !! throw a NullPointerException, which
                    // the generic catch turns into FailedToParse.
                    true -> Either.Success(response.body()!!)
                    false -> Either.Error(
                        ApiError.HttpError(
                            url = response.raw().request.url.toString(),
                            errorCode = response.code(),
                            errorMessage = response.message(),
                            errorBody = response.errorBody()?.string()
                        )
                    )
                }
            } catch (e: IOException) {
                Timber.e(e)
                // Connection and read failures become NetworkError, which carries no exception;
                // the cause is only logged.
                Either.Error(ApiError.NetworkError)
            } catch (e: CancellationException) {
                // This catch must come before the catch for Exception, otherwise cancellation
                // would be swallowed as FailedToParse and the coroutine would keep running.
                throw e
            } catch (e: Exception) {
                Timber.e(e)
                Either.Error(ApiError.FailedToParse(e))
            }
        }
        // The HAL document is converted only after all attempts are done
        return when (result) {
            is Either.Error -> result
            is Either.Success -> Either.Success(result.value.toHalResource())
        }
    }

    /**
     * Sends the link in its string form; on success the body is ignored and Unit is returned.
     */
    suspend fun cancelBooking(cancellationLink: Uri): Either<ApiError, Unit> {
        return callWithNetworkRetries(maxAttempts = 5) {
            try {
                if (RetirementChecker.appIsRetired) return@callWithNetworkRetries Either.Error(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
                val response = awaitApi().cancelBooking(cancellationLink.toString())
                RetirementChecker.checkAndSetApiRetirement(response.code(), response.raw().toString())
                when (response.isSuccessful) {
                    true -> Either.Success(Unit)
                    false -> Either.Error(
                        ApiError.HttpError(
                            url = response.raw().request.url.toString(),
                            errorCode = response.code(),
                            errorMessage = response.message(),
                            errorBody = response.errorBody()?.string()
                        )
                    )
                }
            } catch (e: IOException) {
                Timber.e(e)
                Either.Error(ApiError.NetworkError)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.e(e)
                Either.Error(ApiError.FailedToParse(e))
            }
        }
    }

    /**
     * Makes only one attempt, with no retry wrapper, and the plain return for a retired app exits
     * the whole function.
     */
    override suspend fun getHalResource(url: String, authShipmentId: String?): Either<ApiError, RemoteHalResource> {
        val result = try {
            if (RetirementChecker.appIsRetired) return Either.Error(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            val response = awaitApi().getDynamicLink(url)
            RetirementChecker.checkAndSetApiRetirement(response.code(), response.raw().toString())
            when (response.isSuccessful) {
                true -> Either.Success(response.body()!!)
                false -> Either.Error(
                    ApiError.HttpError(
                        url = response.raw().request.url.toString(),
                        errorCode = response.code(),
                        errorMessage = response.message(),
                        errorBody = response.errorBody()?.string()
                    )
                )
            }
        } catch (e: IOException) {
            Timber.e(e)
            Either.Error(ApiError.NetworkError)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e)
            Either.Error(ApiError.FailedToParse(e))
        }
        // Converts outside the try, so a failure inside toHalResource propagates to the caller
        // just as in getJalraVexRootForShipmentId.
        return when (result) {
            is Either.Error -> result
            is Either.Success -> Either.Success(result.value.toHalResource())
        }
    }

    /**
     * Reads api rather than awaiting apiDeferred, so on first use the proxy is created
     * synchronously on the calling thread.
     */
    internal suspend fun postSelection(url: String) = callWithNetworkRetries(maxAttempts = 5) {
        try {
            if (RetirementChecker.appIsRetired) return@callWithNetworkRetries Either.Error(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            val response = api.postSelection(url)
            RetirementChecker.checkAndSetApiRetirement(response.code(), response.raw().toString())
            return@callWithNetworkRetries when (response.isSuccessful) {
                true -> Either.Success(Unit)
                false -> Either.Error(
                    ApiError.HttpError(
                        url = response.raw().request.url.toString(),
                        errorCode = response.code(),
                        errorMessage = response.message(),
                        errorBody = response.errorBody()?.string()
                    )
                )
            }
        } catch (e: IOException) {
            Timber.e(e)
            return@callWithNetworkRetries Either.Error(ApiError.NetworkError)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e)
            return@callWithNetworkRetries Either.Error(ApiError.FailedToParse(e))
        }
    }

    /**
     * Sends the ReturnOptions value to the PUT endpoint together with url; the outcome is Unit or
     * an ApiError, handled the same way as postSelection.
     */
    internal suspend fun putPickupOptions(url: String, parameter: PickupFromSenderNode.PickupFromSenderData.ReturnOptions) = callWithNetworkRetries(maxAttempts = 5) {
        try {
            if (RetirementChecker.appIsRetired) return@callWithNetworkRetries Either.Error(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            val response = api.putPickupOptions(url, parameter)
            RetirementChecker.checkAndSetApiRetirement(response.code(), response.raw().toString())
            return@callWithNetworkRetries when (response.isSuccessful) {
                true -> Either.Success(Unit)
                false -> Either.Error(
                    ApiError.HttpError(
                        url = response.raw().request.url.toString(),
                        errorCode = response.code(),
                        errorMessage = response.message(),
                        errorBody = response.errorBody()?.string()
                    )
                )
            }
        } catch (e: IOException) {
            Timber.e(e)
            return@callWithNetworkRetries Either.Error(ApiError.NetworkError)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e)
            return@callWithNetworkRetries Either.Error(ApiError.FailedToParse(e))
        }
    }
}
