/*
 * Fetches directions through a Retrofit service and retries transport failures with a fixed
 * one-second pause. The service is created once in the application scope on Dispatchers.Default
 * and awaited on every attempt, so the first call may suspend until creation finishes. Each
 * response's code and raw text is passed to AppStatus before it is mapped to Success or to an
 * HttpError failure.
 */
package app.directions

import android.content.Context
import app.dispatch.ApiResult
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.isNetworkError
import io.AppStatus
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import org.threeten.bp.Duration
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.create
import retrofit2.http.GET
import retrofit2.http.Query
import timber.log.Timber
import java.io.IOException

class DirectionsRepository(
    applicationScope: CoroutineScope,
    retrofit: Retrofit,
    private val context: Context
) : AddressLookup {

    override suspend fun fetchAddresses(request: GmapsDirectionsRequest): ApiResult<GmapsDirectionsResponse> {
        val retryDelay = Duration.ofSeconds(1L)
        // Retirement is checked here and again on every attempt, so a retirement that begins
        // during a retry delay stops any further calls.
        if (AppStatus.isRetired()) {
            return AppStatus.retiredResult()
        }
        // Network errors are retried up to 5 more times, waiting between attempts
        var attemptsLeft = 5
        // attemptsLeft counts down from 5 to 0, which gives six attempts; after the sixth network
        // failure the loop still waits once more before it returns NetworkError below.
        while (attemptsLeft >= 0) {
            val result = try {
                if (AppStatus.isRetired())
                    ApiResult.Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
                else {
                    val service = awaitService()

                    val response = service.getDirections(origin = request.originString, destination = request.destinationString, mode = request.mode.directionName, key = context.getString(R.string.map_key)).also {
                        AppStatus.record(it.code(), it.raw().toString())
                    }
                    // The body is asserted non-null, so a successful response with no body throws
                    // a non-IO exception and becomes FailedToParse without a retry.
                    if (response.isSuccessful) ApiResult.Success(response.body()!!)
                    else ApiResult.Failure(
                        ApiError.HttpError(
                            response.raw().request().url().toString(),
                            response.code(), response.message(), response.errorBody()?.string()
                        )
                    )
                }
            } catch (e: IOException) {
                // IOException is caught first so transport errors map to NetworkError and get
                // retried; a cancellation is rethrown, and any other exception becomes FailedToParse and
                // returns at once.
                Timber.e(e)
                ApiResult.Failure(ApiError.NetworkError)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.e(e)
                ApiResult.Failure(ApiError.FailedToParse(e))
            }
            val error = (result as? ApiResult.Failure)?.error
            // Only a network error reaches the delay; a success, an HTTP error or a parse failure
            // returns after the first attempt.
            if (error == null || !error.isNetworkError()) {
                return result
            }
            delay(retryDelay.toMillis())
            attemptsLeft--
        }
        return ApiResult.Failure(ApiError.NetworkError)
    }

    interface DirectionsService {
        /**
         * Default values fix sensor to false and units to metric, so only origin, destination,
         * mode and key change from call to call.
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

    /**
     * Creation starts when the repository is constructed; awaitService is called inside the try,
     * so a creation failure is caught there like any other exception.
     */
    private val serviceDeferred = applicationScope.async(Dispatchers.Default) {
        retrofit.create<DirectionsService>()
    }

    private suspend fun awaitService() = serviceDeferred.await()
}
