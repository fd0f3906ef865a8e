package com.zendeno.network.ntt

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.either.isNetworkError
import com.zendeno.common.utils.ZendeNoLanguage
import com.zendeno.dagger.BelongsTo
import com.zendeno.dagger.QualifiedModule
import com.zendeno.network.ntt.data.TIShipment
import com.zendeno.net.utils.retirement.RetirementChecker
import io.AppStatus
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.delay
import org.threeten.bp.Duration
import retrofit2.Retrofit
import retrofit2.create
import timber.log.Timber

/**
 * NTT track-and-trace lookup (built by NttApiService_Factory from NttModule's NTT Retrofit and
 * NttApiEnvironment). Same lines as the other version's NttTrackingRepository, with the Either of
 * this layer.
 */
@Singleton
class NttApiService @Inject constructor(
    @BelongsTo(QualifiedModule.NTT)
    retrofit: Retrofit,
    private val environment: NttApiEnvironment,
) {

    private val api: NttRecipientApi by lazy { retrofit.create<NttRecipientApi>() }

    suspend fun findByIdentifier(searchString: String): Either<NttError, TIShipment> {
        val result: Either<ApiError, NttResponse> = if (RetirementChecker.appIsRetired) {
            Either.Error(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
        } else {
            fetchTrackingInformationWithRetry(searchString = searchString)
        }
        return when (result) {
            is Either.Error -> {
                val error = result.value
                when {
                    // An HTTP 404 is the only HTTP error treated as an unknown shipment; every
                    // other failure keeps the raw error and the id.
                    error is ApiError.HttpError && error.errorCode == NTT_NOT_FOUND_ERROR_CODE ->
                        Either.Error(NttError.ShipmentNotFound)
                    else -> Either.Error(NttError.NttApiError(error, searchString))
                }
            }
            is Either.Success -> {
                val shipment = result.value
                val faults = shipment.response.compositeFault?.faults.orEmpty()
                // Faults take precedence over shipments; any fault at all makes the identifier
                // count as invalid, even if shipments were returned.
                if (faults.isNotEmpty()) {
                    Either.Error(NttError.IdentifierInvalid)
                } else {
                    val shipments = shipment.response.shipments
                    if (shipments.isEmpty()) {
                        Either.Error(NttError.ShipmentNotFound)
                    } else {
                        // Only the first shipment is returned when the response lists several.
                        Either.Success(shipments.first())
                    }
                }
            }
        }
    }

    private suspend fun fetchTrackingInformationWithRetry(
        searchString: String,
        attemptsLeft: Int = MAX_RETRIES,
        sleepBetweenAttempts: Duration = Duration.ofSeconds(1L),
    ): Either<ApiError, NttResponse> {
        // With MAX_RETRIES = 5 this allows up to six calls: the first one plus five retries, each
        // preceded by a one second delay.
        if (attemptsLeft < 0) {
            return Either.Error(ApiError.NetworkError)
        }
        val result = fetchTrackingInformationOnce(searchString = searchString)
        // Only network errors are retried
        if (result !is Either.Error || !result.value.isNetworkError) {
            return result
        }
        delay(sleepBetweenAttempts.toMillis())
        return fetchTrackingInformationWithRetry(
            searchString = searchString,
            attemptsLeft = attemptsLeft - 1,
            sleepBetweenAttempts = sleepBetweenAttempts,
        )
    }

    private suspend fun fetchTrackingInformationOnce(searchString: String): Either<ApiError, NttResponse> {
        return try {
            // The retired status is checked again on every attempt, so a retry never reaches the
            // API once the app is retired.
            if (RetirementChecker.appIsRetired) {
                Either.Error(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            } else {
                val response = when (environment) {
                    NttApiEnvironment.PROD,
                    NttApiEnvironment.AT,
                    -> api.getRecipient(searchString, searchString, ZendeNoLanguage.currentLanguage.language)
                }
                AppStatus.logResponse(response.code(), response.raw().toString())
                if (response.isSuccessful) {
                    // A successful response's body is passed on as it is; a missing one throws
                    // below and is reported as a parse failure.
                    Either.Success(response.body()!!)
                } else {
                    Either.Error(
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
            Timber.e(e)
            Either.Error(ApiError.NetworkError)
        } catch (e: Exception) {
            Timber.e(e)
            Either.Error(ApiError.FailedToParse(e))
        }
    }

    private companion object {
        const val MAX_RETRIES = 5
        const val NTT_NOT_FOUND_ERROR_CODE = 404
    }
}
