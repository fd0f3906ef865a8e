/*
 * Fetches routes from the Google Maps Directions HTTP endpoint through Retrofit and wraps each
 * outcome in Either. The Retrofit proxy is built once in the application scope, and every request
 * awaits it. getDirections retries fetchDirections on network errors. fetchDirections builds the
 * query, records the status with RetirementChecker, and maps success, HTTP errors, IO failures and
 * other exceptions to distinct results.
 */
package com.zendeno.net.gmapsapi

import android.content.Context
import com.zendeno.R
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.either.isNetworkError
import com.zendeno.dagger.ApplicationScope
import com.zendeno.dagger.BelongsTo
import com.zendeno.dagger.QualifiedModule
import com.zendeno.net.utils.retirement.RetirementChecker
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import org.threeten.bp.Duration
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query
import timber.log.Timber

@Singleton
internal class GmapsDirectionsApiServiceImpl @Inject constructor(
    @ApplicationScope applicationScope: CoroutineScope,
    @BelongsTo(QualifiedModule.GMAPS) retrofit: Retrofit,
    @ApplicationContext private val context: Context
) : GmapsDirectionsApiService {

    /**
     * Creation starts at construction on a background dispatcher, so the first call may suspend
     * until it is ready; a failure here is rethrown by await and caught in fetchDirections as
     * FailedToParse.
     */
    private val apiDeferred: Deferred<GmapsDirectionsApi> = applicationScope.async(Dispatchers.Default) {
        retrofit.create(GmapsDirectionsApi::class.java)
    }

    private suspend fun awaitApi(): GmapsDirectionsApi = apiDeferred.await()

    override suspend fun getDirections(request: GmapsDirectionsRequest): Either<ApiError, GmapsDirectionsResponse> {
        val maxTriesCount = 5
        val retrySleepDelay = Duration.ofSeconds(1)
        // Counts down from 5 and the loop runs while it is at least 0, so six network failures in
        // a row, each followed by a one second pause, end in NetworkError.
        var remainingTries = maxTriesCount

        if (RetirementChecker.appIsRetired) return RetirementChecker.retirementStandardError()

        // Network errors are retried after a pause; any other result is returned as is
        do {
            val response = fetchDirections(request)

            // Only network errors retry; a null error value or an HTTP error is returned at once.
            if (response is Either.Error<ApiError> && response.value?.isNetworkError == true) {
                delay(retrySleepDelay.toMillis())
                remainingTries -= 1
            } else {
                return response
            }
        } while (remainingTries >= 0)

        return Either.Error(ApiError.NetworkError)
    }

    private suspend fun fetchDirections(request: GmapsDirectionsRequest): Either<ApiError, GmapsDirectionsResponse> {
        // Checked again on every attempt because checkAndSetApiRetirement can set the flag between
        // retries; this path reports FailedToParse, not the standard retirement error.
        if (RetirementChecker.appIsRetired) return Either.Error(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
        return try {
            val api = awaitApi()
            val response = api.getDirections(
                origin = request.getOriginString(),
                destination = request.getDestinationString(),
                mode = request.mode.directionName,
                key = context.getString(R.string.map_key)
            )
            // Runs before the success check so any status, errors included, can mark the app
            // retired for later calls.
            RetirementChecker.checkAndSetApiRetirement(response.code(), response.raw().toString())
            if (response.isSuccessful) {
                // A null body throws here and is caught below as FailedToParse.
                Either.Success(response.body()!!)
            } else {
                Either.Error(
                    ApiError.HttpError(
                        url = response.raw().request.url.toString(),
                        errorCode = response.code(),
                        errorMessage = response.message(),
                        errorBody = response.errorBody()?.string()
                    )
                )
            }
        } catch (ex: IOException) {
            // IOException is caught before the generic Exception so connection failures become
            // NetworkError, the only error the retry loop repeats.
            Timber.e(ex)
            Either.Error(ApiError.NetworkError)
        } catch (ex: Exception) {
            Timber.e(ex)
            Either.Error(ApiError.FailedToParse(ex))
        }
    }

    interface GmapsDirectionsApi {
        /**
         * Path is relative to the base URL; sensor and units default to false and metric, so
         * callers pass only origin, destination, mode and key.
         */
        @GET("json")
        suspend fun getDirections(
            @Query("sensor") sensor: Boolean = false,
            @Query("units") units: String = "metric",
            @Query("origin") origin: String,
            @Query("destination") destination: String,
            @Query("mode") mode: String,
            @Query("key") key: String
        ): Response<GmapsDirectionsResponse>
    }
}
