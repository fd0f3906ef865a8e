/*
 * Wraps two HTTP calls, one creating and one deleting a resource keyed by item id, behind suspend
 * functions that return ApiResult. The Retrofit service is built once on the IO dispatcher in the
 * application scope, and every call awaits it. Each call checks AppStatus for retirement, then
 * sends a bearer token and the device reference from OrderService. It records the response status
 * with AppStatus and maps the outcome to Success, HttpError, NetworkError or FailedToParse. Only
 * network errors lead to another attempt, after a one second pause, with up to six attempts in
 * all.
 */
package app.endpoint

import org.threeten.bp.Duration as TimeInterval
import app.dispatch.ApiResult
import app.preferences.OrderService
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.isNetworkError
import io.AppStatus
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Both public methods share the same service and device reference, and the reference is read again
 * on each attempt.
 */
class SysaLorRepository(
    applicationScope: CoroutineScope,
    retrofit: Retrofit,
    private val preferencesRepository: OrderService
) {

    /**
     * Each method returns a raw Response, so HTTP error statuses arrive as values to inspect
     * rather than as exceptions.
     */
    interface SysaLorApi {
        @GET("sysalor")
        suspend fun createSysaLor(
            @Header("Authorization") authorization: String,
            @Query("itemid") itemId: String,
            @Query("issuer") issuer: String,
            @Query("deviceid") deviceId: String
        ): Response<RemoteSysaLorResponse>

        /**
         * issuer has a default here, and deleteSysaLor relies on it instead of passing a value.
         */
        @DELETE("sysalor/{sysaLor}")
        suspend fun iamDeleteSysaLor(
            @Header("Authorization") authorization: String,
            @Path("sysaLor") sysaLor: String,
            @Query("itemid") itemId: String,
            @Query("issuer") issuer: String = "RECIPIENT",
            @Query("deviceid") deviceId: String
        ): Response<Unit>
    }

    /**
     * Creation starts as soon as the repository is constructed, off the caller's thread; if it
     * throws, each await rethrows that exception, and the callers catch it as FailedToParse.
     */
    private val serviceDeferred: Deferred<SysaLorApi> = applicationScope.async(Dispatchers.IO) {
        retrofit.create(SysaLorApi::class.java)
    }

    /**
     * Suspends only until the first creation finishes; later calls get the same finished instance.
     */
    private suspend fun awaitService(): SysaLorApi = serviceDeferred.await()

    suspend fun createSysaLor(
        itemId: String,
        token: String
    ): ApiResult<RemoteSysaLorResponse?> {
        // With five retries and a one second delay, a lasting network failure makes six attempts
        // and waits about six seconds before the fallback at the end returns.
        val retryDelay = TimeInterval.ofSeconds(1)
        val maxRetries = 5
        // A retired app returns here without awaiting the service or touching the network.
        if (AppStatus.isRetired()) {
            return AppStatus.retiredResult()
        }

        // One initial attempt plus up to maxRetries retries on network errors
        repeat(maxRetries + 1) {
            val result: ApiResult<RemoteSysaLorResponse?> = try {
                // Checked again on each attempt because the status may change while the loop
                // waits; this result is a FailedToParse, not a network error.
                if (AppStatus.isRetired()) {
                    ApiResult.Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
                } else {
                    val service = awaitService()
                    val response = service.createSysaLor(
                        authorization = "Bearer $token",
                        itemId = itemId,
                        issuer = "RECIPIENT",
                        deviceId = preferencesRepository.reference
                    )
                    // Every HTTP response is recorded, success or failure, before its status is
                    // examined.
                    AppStatus.record(response.code(), response.raw().toString())
                    if (response.isSuccessful()) {
                        // The body may be null even on success, hence the nullable result type.
                        ApiResult.Success(response.body())
                    } else {
                        ApiResult.Failure(
                            ApiError.HttpError(
                                url = response.raw().request.url.toString(),
                                errorCode = response.code(),
                                errorMessage = response.message(),
                                errorBody = response.errorBody()?.string()
                            )
                        )
                    }
                }
            } catch (exception: IOException) {
                // Connection and read failures become NetworkError, so the check below can decide
                // on a retry.
                logging.ErrorLogger.log(exception)
                ApiResult.Failure(
                    ApiError.NetworkError
                )
            } catch (exception: Exception) {
                // Any other exception, including a failed body conversion, is logged and reported
                // as FailedToParse.
                logging.ErrorLogger.log(exception)

                ApiResult.Failure(ApiError.FailedToParse(exception))
            }

            // Only a Failure whose error reports isNetworkError leads to a delay and another
            // attempt; success and other failures return at once.
            val isNetworkError = (result as? ApiResult.Failure)?.error?.isNetworkError == true
            if (isNetworkError) {
                delay(retryDelay.toMillis())
            } else {
                return result
            }
        }
        // Reached only after every attempt ended in a network error.
        return ApiResult.Failure(
            ApiError.NetworkError
        )
    }

    /**
     * Follows the same retry, retirement and error mapping rules as createSysaLor.
     */
    suspend fun deleteSysaLor(
        token: String,
        sysaLor: String,
        itemId: String
    ): ApiResult<Unit?> {
        val retryDelay = TimeInterval.ofSeconds(1)
        val maxRetries = 5
        if (AppStatus.isRetired()) {
            return AppStatus.retiredResult()
        }

        // One initial attempt plus up to maxRetries retries on network errors
        repeat(maxRetries + 1) {
            val result: ApiResult<Unit?> = try {
                if (AppStatus.isRetired()) {
                    ApiResult.Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
                } else {
                    val service = awaitService()
                    // issuer is omitted, so the interface default is sent.
                    val response = service.iamDeleteSysaLor(
                        authorization = "Bearer $token",
                        sysaLor = sysaLor,
                        itemId = itemId,
                        deviceId = preferencesRepository.reference
                    )
                    AppStatus.record(response.code(), response.raw().toString())

                    if (response.isSuccessful()) {
                        // The body type is Unit, so success carries no data beyond the status.
                        ApiResult.Success(response.body())
                    } else {
                        ApiResult.Failure(
                            ApiError.HttpError(
                                url = response.raw().request.url.toString(),
                                errorCode = response.code(),
                                errorMessage = response.message(),
                                errorBody = response.errorBody()?.string()
                            )
                        )
                    }
                }
            } catch (exception: IOException) {
                logging.ErrorLogger.log(exception)
                ApiResult.Failure(
                    ApiError.NetworkError
                )
            } catch (exception: Exception) {
                logging.ErrorLogger.log(exception)

                ApiResult.Failure(ApiError.FailedToParse(exception))
            }

            val isNetworkError = (result as? ApiResult.Failure)?.error?.isNetworkError == true
            if (isNetworkError) {
                delay(retryDelay.toMillis())
            } else {
                return result
            }
        }
        // Reached only after all six attempts ended in network errors.
        return ApiResult.Failure(
            ApiError.NetworkError
        )
    }

}
