/*
 * Wraps a Retrofit location service in suspend calls that return an ApiResult instead of throwing.
 * Two services of the same LocationApi interface are created on applicationScope.
 * findNearestServicePoints, fetchMailbox and fetchServicePoints use the one built from retrofit,
 * while downloadDeltaFile and fetchMailboxDiff use the one built from deltaRetrofit. Every public
 * method checks AppStatus for a retired app and then runs the same loop: call the endpoint, log
 * the response, and map the Response or exception to Success or Failure. It makes up to six calls
 * in total, retrying only while the failure counts as a network error.
 */
package app.environment

import app.core.normalizeCountryCode
import app.dispatch.ApiResult
import app.location.MailboxDiffRequest
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.isNetworkError
import com.zendeno.location.RemoteMailbox
import com.zendeno.location.RemoteMailboxDiffResponse
import io.AppStatus
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The two Retrofit objects are used only inside the async blocks further down, so the constructor
 * starts service creation but does not wait for it.
 */
class LocationRepository(
    applicationScope: CoroutineScope,
    retrofit: Retrofit,
    deltaRetrofit: Retrofit,
) {

    /**
     * The country code goes through normalizeCountryCode before it becomes a query parameter, and
     * the other address fields are passed unchanged.
     */
    suspend fun findNearestServicePoints(
        request: FindNearestByAddressParameter,
    ): ApiResult<FindNearestByAddressResponse> {
        // Computed once per call and reused for every pause between attempts.
        val delayTime = ab0.c_2.z(1L)
        with (AppStatus) {
            // Early exit before any attempt, so a retired app makes no request and waits for no
            // delay.
            if (checkIsRetired()) return retiredResult()
        }

        // One first attempt plus five retries on network errors
        repeat(6) {
            // try is used as an expression, so each branch and each catch yields this attempt's
            // ApiResult, and the retry check below treats thrown and returned failures alike.
            val result = try {
                // Rechecked on every attempt because the status can change during a pause between
                // retries; whether this failure ends the loop depends on isNetworkError.
                if (AppStatus.checkIsRetired()) {
                    ApiResult.Failure(
                        ApiError.FailedToParse(Error("App is retired and will not perform API calls"))
                    )
                } else {
                    // Suspends until the service created at construction is ready; once that
                    // Deferred has completed, later calls return at once.
                    val response = awaitApi()
                        .findNearestByAddress(
                            countryCode = normalizeCountryCode(request.countryCode),
                            postalCode = request.postalCode,
                            streetName = request.streetName,
                            streetNumber = request.streetNumber,
                        )
                    // Every response is logged with its status code and raw description, whether
                    // it succeeded or not.
                    AppStatus.log(response.code(), response.raw().toString())
                    // Retrofit counts only codes 200 to 299 as successful; codes such as 404 or
                    // 500 become an HttpError here rather than an exception.
                    if (response.isSuccessful) {
                        ApiResult.Success(response.body())
                    } else {
                        // string() consumes the error body, which may be null; the URL is taken
                        // from the raw OkHttp request, so it includes the final query string.
                        ApiResult.Failure(
                            ApiError.HttpError(
                                fullUrl = response.raw().request.url.toString(),
                                code = response.code(),
                                message = response.message(),
                                body = response.errorBody()?.string(),
                            )
                        )
                    }
                }
            } catch (e: IOException) {
                // IOException covers connection failures and timeouts and maps to NetworkError,
                // the only case the loop retries.
                timber.log.Timber.e(e)
                ApiResult.Failure(ApiError.NetworkError)
            } catch (e: CancellationException) {
                // This clause must stay before the general Exception catch so that coroutine
                // cancellation propagates instead of becoming a FailedToParse result.
                throw e
            } catch (e: Exception) {
                timber.log.Timber.e(e)
                // Any other exception, for example from converting the body, becomes FailedToParse
                // with its cause kept.
                ApiResult.Failure(ApiError.FailedToParse(e))
            }
            // A Success yields null here.
            val error = (result as? ApiResult.Failure)?.error
            // A Success, or a failure that isNetworkError rejects, is returned on this attempt;
            // only network errors reach the pause and the next iteration.
            if (error == null || !error.isNetworkError()) {
                return result
            }
            // Runs after each network failure, including the sixth, so six failed attempts mean
            // six pauses before the fallback below.
            delay(delayTime.I())
        }
        // Reached only when all six attempts failed with network errors; the method then returns a
        // new NetworkError.
        return ApiResult.Failure(ApiError.NetworkError)
    }

    /**
     * Returns the raw ResponseBody of the delta file for the given date; the caller owns that body
     * and has to read or close it.
     */
    suspend fun downloadDeltaFile(date: ab0.e_2): ApiResult<ResponseBody> {
        val delayTime = ab0.c_2.z(1L)
        with (AppStatus) {
            // Same retired check as in findNearestServicePoints, made before any request.
            if (checkIsRetired()) return retiredResult()
        }

        repeat(6) {
            val result = try {
                if (AppStatus.checkIsRetired()) {
                    ApiResult.Failure(
                        ApiError.FailedToParse(Error("App is retired and will not perform API calls"))
                    )
                } else {
                    // Uses the service built from deltaRetrofit.
                    val response = awaitDeltaApi().getDeltaFile(
                        date = date,
                    )
                    // Logged the same way as the other endpoints, before success is checked.
                    AppStatus.log(response.code(), response.raw().toString())
                    if (response.isSuccessful) {
                        ApiResult.Success(response.body())
                    } else {
                        ApiResult.Failure(
                            ApiError.HttpError(
                                fullUrl = response.raw().request.url.toString(),
                                code = response.code(),
                                message = response.message(),
                                body = response.errorBody()?.string(),
                            )
                        )
                    }
                }
            } catch (e: IOException) {
                timber.log.Timber.e(e)
                ApiResult.Failure(ApiError.NetworkError)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                timber.log.Timber.e(e)
                ApiResult.Failure(ApiError.FailedToParse(e))
            }
            val error = (result as? ApiResult.Failure)?.error
            if (error == null || !error.isNetworkError()) {
                return result
            }
            delay(delayTime.I())
        }
        return ApiResult.Failure(ApiError.NetworkError)
    }

    /**
     * Fetches one mailbox by id through the main service and uses the same retry loop as
     * findNearestServicePoints.
     */
    suspend fun fetchMailbox(mailboxId: String): ApiResult<RemoteMailbox> {
        val delayTime = ab0.c_2.z(1L)

        with (AppStatus) {
            if (checkIsRetired()) return retiredResult()
        }

        repeat(6) {
            val result = try {
                if (AppStatus.checkIsRetired()) {
                    ApiResult.Failure(
                        ApiError.FailedToParse(Error("App is retired and will not perform API calls"))
                    )
                } else {
                    // Retrofit places the id in the path segment and encodes it as a path value.
                    val response = awaitApi().getMailbox(mailboxId)
                    AppStatus.log(response.code(), response.raw().toString())
                    if (response.isSuccessful) {
                        ApiResult.Success(response.body())
                    } else {
                        ApiResult.Failure(
                            ApiError.HttpError(
                                fullUrl = response.raw().request.url.toString(),
                                code = response.code(),
                                message = response.message(),
                                body = response.errorBody()?.string(),
                            )
                        )
                    }
                }
            } catch (e: IOException) {
                timber.log.Timber.e(e)
                ApiResult.Failure(ApiError.NetworkError)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                timber.log.Timber.e(e)
                ApiResult.Failure(ApiError.FailedToParse(e))
            }
            // As in the other methods, only errors that isNetworkError accepts lead to another
            // attempt.
            val error = (result as? ApiResult.Failure)?.error
            if (error == null || !error.isNetworkError()) {
                return result
            }
            delay(delayTime.I())
        }
        return ApiResult.Failure(ApiError.NetworkError)
    }

    /**
     * Requests mailbox changes between startDate and stopDate for one country from the delta
     * service.
     */
    suspend fun fetchMailboxDiff(
        request: MailboxDiffRequest,
    ): ApiResult<RemoteMailboxDiffResponse> {
        val delayTime = ab0.c_2.z(1L)
        with (AppStatus) {
            if (checkIsRetired()) return retiredResult()
        }

        repeat(6) {
            val result = try {
                if (AppStatus.checkIsRetired()) {
                    ApiResult.Failure(
                        ApiError.FailedToParse(Error("App is retired and will not perform API calls"))
                    )
                } else {
                    // The three request fields are passed to the query as they are.
                    val response = awaitDeltaApi().getMailboxDiff(
                        startDate = request.startDate,
                        stopDate = request.stopDate,
                        countryCode = request.countryCode,
                    )
                    AppStatus.log(response.code(), response.raw().toString())
                    if (response.isSuccessful) {
                        ApiResult.Success(response.body())
                    } else {
                        ApiResult.Failure(
                            ApiError.HttpError(
                                fullUrl = response.raw().request.url.toString(),
                                code = response.code(),
                                message = response.message(),
                                body = response.errorBody()?.string(),
                            )
                        )
                    }
                }
            } catch (e: IOException) {
                timber.log.Timber.e(e)
                ApiResult.Failure(ApiError.NetworkError)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                timber.log.Timber.e(e)
                ApiResult.Failure(ApiError.FailedToParse(e))
            }
            val error = (result as? ApiResult.Failure)?.error
            if (error == null || !error.isNetworkError()) {
                return result
            }
            delay(delayTime.I())
        }
        return ApiResult.Failure(ApiError.NetworkError)
    }

    /**
     * Looks up service points by id through the main service.
     */
    suspend fun fetchServicePoints(
        parameter: FindDistributionPointParameter,
    ): ApiResult<FindServicePointResponse> {
        val delayTime = ab0.c_2.z(1L)
        with (AppStatus) {
            if (checkIsRetired()) return retiredResult()
        }

        repeat(6) {
            val result = try {
                if (AppStatus.checkIsRetired()) {
                    ApiResult.Failure(
                        ApiError.FailedToParse(Error("App is retired and will not perform API calls"))
                    )
                } else {
                    // distributionPointId is sent as the ids query parameter.
                    val response = awaitApi().getServicePointResponse(
                        countryCode = parameter.countryCode,
                        servicePointId = parameter.distributionPointId,
                    )
                    AppStatus.log(response.code(), response.raw().toString())
                    if (response.isSuccessful) {
                        ApiResult.Success(response.body())
                    } else {
                        ApiResult.Failure(
                            ApiError.HttpError(
                                fullUrl = response.raw().request.url.toString(),
                                code = response.code(),
                                message = response.message(),
                                body = response.errorBody()?.string(),
                            )
                        )
                    }
                }
            } catch (e: IOException) {
                timber.log.Timber.e(e)
                ApiResult.Failure(ApiError.NetworkError)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                timber.log.Timber.e(e)
                ApiResult.Failure(ApiError.FailedToParse(e))
            }
            val error = (result as? ApiResult.Failure)?.error
            if (error == null || !error.isNetworkError()) {
                return result
            }
            delay(delayTime.I())
        }
        return ApiResult.Failure(ApiError.NetworkError)
    }

    /**
     * Created eagerly when the repository is constructed, with service creation running on
     * Dispatchers.Default. If applicationScope is cancelled before this completes, await throws
     * CancellationException, which the public methods rethrow.
     */
    private val api = applicationScope.async(Dispatchers.Default) {
        retrofit.create(LocationApi::class.java)
    }

    /**
     * Every call from the main-service methods goes through this Deferred.
     */
    private suspend fun awaitApi(): LocationApi = api.await()

    /**
     * The same interface built from deltaRetrofit, so both services share endpoint definitions but
     * use separate Retrofit configurations.
     */
    private val deltaApi = applicationScope.async(Dispatchers.Default) {
        deltaRetrofit.create(LocationApi::class.java)
    }

    /**
     * Used by downloadDeltaFile and fetchMailboxDiff.
     */
    private suspend fun awaitDeltaApi() = deltaApi.await()

    /**
     * Parameters with default values act as fixed query values, because no method in this class
     * passes them.
     */
    interface LocationApi {

        // startDate and stopDate are converted to query strings by the Retrofit instance that
        // builds this service.
        @GET("location/v2/mailbox/diff")
        suspend fun getMailboxDiff(
            @Query("startDate") startDate: ab0.e_2,
            @Query("stopDate") stopDate: ab0.e_2,
            @Query("countryCode") countryCode: String,
        ): Response<RemoteMailboxDiffResponse>

        // returnType is always json and responseFilter is always internal when called from
        // fetchServicePoints.
        @GET("businesslocation/v5/servicepoints/ids")
        suspend fun getServicePointResponse(
            @Query("countryCode") countryCode: String,
            @Query("ids") servicePointId: String,
            @Query("returnType") returnType: String = "json",
            @Query("responseFilter") responseFilter: String = "internal",
        ): Response<FindServicePointResponse>

        // Each call from findNearestServicePoints sends numberOfServicePoints=10, context=all and
        // returnType=json.
        @GET("businesslocation/v5/servicepoints/nearest/byaddress")
        suspend fun findNearestByAddress(
            @Query("countryCode") countryCode: String,
            @Query("postalCode") postalCode: String,
            @Query("streetName") streetName: String,
            @Query("streetNumber") streetNumber: String,
            @Query("returnType") returnType: String = "json",
            @Query("numberOfServicePoints") numberOfServicePoints: Int = 10,
            @Query("context") context: String = "all",
        ): Response<FindNearestByAddressResponse>

        // The mailbox id fills the single path segment after location/v2/mailbox.
        @GET("location/v2/mailbox/{mailboxId}")
        suspend fun getMailbox(
            @Path("mailboxId") mailboxId: String,
        ): Response<RemoteMailbox>

        // The date fills the dateString segment between the fixed file-name prefix and the
        // .json.gz suffix.
        @GET("businesslocation/v5/servicepoints/delta/file/ALL-DELTA-SE-FI-DK-NO-{dateString}.json.gz")
        suspend fun getDeltaFile(
            @Path("dateString") date: ab0.e_2,
        ): Response<ResponseBody>
    }
}
