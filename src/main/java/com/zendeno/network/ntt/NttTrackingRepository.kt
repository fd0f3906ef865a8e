/*
 * Fetches tracking information for one shipment and turns the API outcome into either an NttError
 * or a single TiShipment. fetchTrackingInformation is the entry point. It skips the network when
 * the app is retired; otherwise it hands off to a recursive retry loop that repeats only on
 * network errors. Each attempt goes through fetchTrackingInformationRepeat, which makes the call
 * and converts HTTP failures and exceptions into ApiError values.
 */
package com.zendeno.network.ntt

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.isNetworkError
import io.AppStatus
import java.io.IOException
import kotlinx.coroutines.delay
import locale.Language
import org.threeten.bp.Duration
import app.dispatch.ApiResult
import app.dispatch.ApiResult.Failure
import app.dispatch.ApiResult.Success
import retrofit2.Retrofit
import retrofit2.create
import timber.log.Timber
import ntt.data.TiShipment

class NttTrackingRepository(
    retrofit: Retrofit,
    private val nttApiEnvironment: ApiEnvironment,
) {

    /**
     * Created on first use, so constructing the repository does not build the Retrofit service.
     */
    private val api: NttRecipientApi by lazy { retrofit.create<NttRecipientApi>() }

    suspend fun fetchTrackingInformation(shipmentId: String): ApiResult<NttError, TiShipment> {
        val result: ApiResult<ApiError, NttResponse> = if (AppStatus.isRetired()) {
            AppStatus.retiredResult()
        } else {
            fetchTrackingInformationWithRetry(shipmentId = shipmentId)
        }
        return when (result) {
            is Failure -> {
                val error = result.value
                when {
                    // A 404 means the shipment does not exist, so it becomes ShipmentNotFound
                    // rather than a generic API error that carries the id.
                    error is ApiError.HttpError && error.errorCode == NTT_NOT_FOUND_ERROR_CODE ->
                        Failure(NttError.ShipmentNotFound)
                    else -> Failure(NttError.NttApiError(error, shipmentId))
                }
            }
            is Success -> {
                val shipment = result.value
                val faults = shipment.response.compositeFault?.faults.orEmpty()
                // Any fault in the body takes priority over shipment data, even when the HTTP call
                // succeeded.
                if (faults.isNotEmpty()) {
                    Failure(NttError.IdentifierInvalid)
                } else {
                    val shipments = shipment.response.shipments
                    if (shipments.isEmpty()) {
                        Failure(NttError.ShipmentNotFound)
                    } else {
                        // Only the first shipment is returned, and any others are dropped.
                        Success(shipments.first())
                    }
                }
            }
        }
    }

    private suspend fun fetchTrackingInformationWithRetry(
        shipmentId: String,
        attemptsLeft: Int = MAX_RETRIES,
        sleepBetweenAttempts: Duration = Duration.ofSeconds(1L),
    ): ApiResult<ApiError, NttResponse> {
        // With MAX_RETRIES of 5, calls run at attemptsLeft 5 down to 0, so up to six calls and six
        // one-second waits happen before this returns NetworkError.
        if (attemptsLeft < 0) {
            return Failure(ApiError.NetworkError)
        }
        val result = fetchTrackingInformationRepeat(shipmentId = shipmentId)
        // Only network errors are retried
        if (result !is Failure || !result.value.isNetworkError) {
            return result
        }
        delay(sleepBetweenAttempts.toMillis())
        return fetchTrackingInformationWithRetry(
            shipmentId = shipmentId,
            attemptsLeft = attemptsLeft - 1,
            sleepBetweenAttempts = sleepBetweenAttempts,
        )
    }

    private suspend fun fetchTrackingInformationRepeat(shipmentId: String): ApiResult<ApiError, NttResponse> {
        return try {
            if (AppStatus.isRetired()) {
                Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            } else {
                val response = when (nttApiEnvironment) {
                    ApiEnvironment.PROD,
                    ApiEnvironment.AT,
                    -> api.getRecipient(shipmentId, shipmentId, Language.appLanguage.language)
                }
                AppStatus.logResponse(response.code(), response.raw().toString())
                if (response.isSuccessful) {
                    Success(response.body())
                } else {
                    Failure(
                        ApiError.HttpError(
                            response.raw().request.url.toString(),
                            response.code(),
                            response.message(),
                            response.errorBody()?.string(),
                        )
                    )
                }
            }
        } catch (e: IOException) {
            // IOException is caught first, so transport failures become NetworkError, which the
            // retry loop repeats. Any other exception becomes FailedToParse and is not retried.
            Timber.e(e)
            Failure(ApiError.NetworkError)
        } catch (e: Exception) {
            Timber.e(e)
            Failure(ApiError.FailedToParse(e))
        }
    }

    private companion object {
        const val MAX_RETRIES = 5
        const val NTT_NOT_FOUND_ERROR_CODE = 404
    }
}
