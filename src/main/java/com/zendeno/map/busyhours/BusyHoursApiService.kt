/*
 * Fetches busy-hours data for one service point from a Retrofit endpoint and reduces it to either
 * a matching ServicePointInformation or a BusyHoursError. The Retrofit API object is built in the
 * background when the service is constructed, and each request awaits it. fetchBusyHours calls
 * requestOnce repeatedly with a one-second pause while the failure counts as a network error. It
 * then turns the ApiResult into an Either by picking the entry whose id matches the requested one.
 * The nested serializable classes mirror the JSON response.
 */
package com.zendeno.map.busyhours

import org.threeten.bp.Duration
import com.zendeno.common.either.Either
import com.zendeno.dagger.ApplicationScope
import com.zendeno.dagger.BelongsTo
import com.zendeno.dagger.QualifiedModule
import javax.inject.Inject
import javax.inject.Singleton
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.isNetworkError
import kotlinx.coroutines.Dispatchers
import timber.log.Timber
import io.AppStatus
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query
import app.dispatch.ApiResult
import app.dispatch.ApiResult.Failure
import app.dispatch.ApiResult.Success

@Singleton
class BusyHoursApiService @Inject constructor(
    @ApplicationScope applicationScope: CoroutineScope,
    @BelongsTo(QualifiedModule.BUSYHOURS) retrofit: Retrofit,
) {
    /**
     * Retrofit.create runs on Dispatchers.Default in the application scope as soon as this
     * singleton is built, so the first request does not pay for building the proxy on its own
     * thread.
     */
    private val apiDeferred = applicationScope.async(Dispatchers.Default) {
        retrofit.create(BusyHoursApi::class.java)
    }

    private val service by lazy {
        // service() suspends until the deferred API is ready; after that, each await returns the
        // same instance at once.
        suspend { apiDeferred.await() }
    }

    suspend fun fetchBusyHours(servicePointId: String, countryCode: String): Either<BusyHoursError, ServicePointInformation> {
        val networkRetryDelay = Duration.ofSeconds(1L)

        val response =
            if (AppStatus.isRetired()) {
                AppStatus.retiredResult()
            } else {
                // Up to six attempts, retried only while the failure is a network error
                var retriesLeft = 5
                var result: ApiResult<ServicePointsInformation?>
                // Trace with five retries left: each network failure waits one second and
                // decrements. After the sixth failed attempt the count is -1, so the loop ends
                // with NetworkError after about six seconds of waiting in all.
                while (true) {
                    if (retriesLeft < 0) {
                        result = Failure(ApiError.NetworkError)
                        break
                    }
                    result = requestOnce(servicePointId, countryCode)
                    if (result !is Failure) {
                        break
                    }
                    val error = result.error
                    // A null error or any non-network failure, such as an HTTP error, ends the
                    // loop at once with that failure.
                    if (error == null || !error.isNetworkError) {
                        break
                    }
                    delay(networkRetryDelay.toMillis())
                    retriesLeft--
                }
                result
            }

        return when (response) {
            is Failure -> Either.Error(BusyHoursError.RequestFailed)
            is Success -> {
                // A null body, a missing wrapper or no entry with the same id all give
                // ServicePointNotFound.
                val result = response.value?.servicePointInformationResponse?.servicePoints?.firstOrNull {
                    it.servicePointId == servicePointId
                }
                when {
                    result == null -> Either.Error(BusyHoursError.ServicePointNotFound)
                    result.popularTimes.popularity.isEmpty() -> Either.Error(BusyHoursError.NoBusyHours)
                    else -> Either.Success(result)
                }
            }
        }
    }

    /**
     * Turns one call into an ApiResult. A 2xx status gives Success with the body, which may be
     * null. Any other status gives HttpError carrying the request URL, status code, message and
     * error body.
     */
    private suspend fun requestOnce(servicePointId: String, countryCode: String): ApiResult<ServicePointsInformation?> = try {
        if (AppStatus.isRetired()) {
            Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
        } else {
            val response = service().getBusyHours(servicePointId = servicePointId, countryCode = countryCode)
            AppStatus.logResponse(response.code(), response.raw().toString())

            response
                .takeIf { it.isSuccessful }
                ?.let { Success(it.body()) }
                ?: Failure(
                    ApiError.HttpError(
                        response.raw().request.url.toString(),
                        response.code(),
                        response.message(),
                        response.errorBody()?.string(),
                    ),
                )
        }
    } catch (t: IOException) {
        // The IOException branch must stay before the general Exception branch. It yields
        // NetworkError, which the loop in fetchBusyHours checks with isNetworkError to decide
        // whether to retry.
        Timber.e(t)
        Failure(ApiError.NetworkError)
    } catch (t: Exception) {
        // Any other exception, including a body that fails to deserialize, becomes FailedToParse
        // and stops the retries.
        Timber.e(t)
        Failure(ApiError.FailedToParse(t))
    }

    @Serializable
    data class ServicePointsInformation(
        val servicePointInformationResponse: ServicePointsInformationResponse,
    )

    @Serializable
    data class ServicePointsInformationResponse(
        val servicePoints: List<ServicePointInformation>,
    )

    /**
     * The JSON key "name" maps to servicePointName. popularTimes and openingHours have no
     * defaults, so the JSON must contain them.
     */
    @Serializable
    data class ServicePointInformation(
        @SerialName("name")
        val servicePointName: String,
        val servicePointId: String,
        val popularTimes: PopularTimes,
        val openingHours: OpeningHours,
    )

    @Serializable
    data class OpeningHours(
        val postalServices: List<OpenDays> = emptyList(),
    )

    @Serializable
    data class PopularTimes(
        val popularity: List<BusyDay>,
    )

    @Serializable
    data class OpenDays(
        val closeTime: String? = null,
        val openTime: String? = null,
        val openDay: String? = null,
    )

    @Serializable
    data class BusyDay(
        val day: String? = null,
        val hours: List<BusyHour> = emptyList(),
    )

    @Serializable
    data class BusyHour(
        val hour: String? = null,
        val peakHourPercent: Int? = null,
    )

    private interface BusyHoursApi {

        /**
         * Only ids and countryCode come from the caller. The defaults ask for a JSON reply
         * filtered to popular times.
         */
        @Suppress("LongParameterList")
        @GET("v5/servicepoints/ids")
        suspend fun getBusyHours(
            @Query("ids") servicePointId: String,
            @Query("countryCode") countryCode: String,
            @Query("returnType") returnType: String = "json",
            @Query("responseFilter") responseFilter: String = "popularTimes",
        ): Response<ServicePointsInformation>
    }
}
