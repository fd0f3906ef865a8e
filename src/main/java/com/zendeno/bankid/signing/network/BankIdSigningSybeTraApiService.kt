/*
 * Fetches a step-up instruction and requests a step-up permission over HTTP, turning every outcome
 * into an Either of ApiError or the response. The Retrofit interface is created once in the
 * application scope, and each call awaits it. Both calls run the same retry loop: refuse when the
 * retirement flag is set, call the API, report the status to RetirementChecker, then map the
 * result to Success, HttpError, NetworkError or FailedToParse. Only network errors are retried,
 * after a one-second pause. getIamInstruction can also replace or change its result from
 * preferences.
 */
package com.zendeno.bankid.signing.network

import com.zendeno.bankid.signing.dagger.BankIdSigningQualifier
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.either.isNetworkError
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.dagger.ApplicationScope
import com.zendeno.net.exception.ZendeNoApiError
import com.zendeno.net.utils.retirement.RetirementChecker
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.threeten.bp.Duration
import retrofit2.Response
import retrofit2.Retrofit
import timber.log.Timber

@Singleton
class BankIdSigningSybeTraApiService @Inject constructor(
    @ApplicationScope applicationScope: CoroutineScope,
    @BankIdSigningQualifier retrofit: Retrofit,
    private val preferencesRepository: PreferencesRepository
) {
    /**
     * The interface is built on Dispatchers.Default at construction. Any call made before that
     * finishes suspends in await. An exception from creation is rethrown by await inside the try
     * blocks, where it becomes FailedToParse.
     */
    private val stepUpApi: Deferred<StepUpSybeTraApi> = applicationScope.async(
        Dispatchers.Default
    ) {
        retrofit.create(StepUpSybeTraApi::class.java)
    }

    private suspend fun awaitStepUpApi() = stepUpApi.await()

    /**
     * Builds an HttpError with code 400, an empty url and an empty message. Its body is a
     * serialized ZendeNoApiError holding one AGECHECK fault, whose minimumAge parameter is the
     * number as text, so 18 becomes "18".
     */
    private fun buildAgeCheckError(minimumAge: Int) = Either.Error(
        ApiError.HttpError(
            url = "",
            errorCode = 400,
            errorMessage = "",
            errorBody = Json.encodeToString(
                ZendeNoApiError(
                    listOf(
                        ZendeNoApiError.Fault(
                            "400",
                            "AGECHECK",
                            listOf(ZendeNoApiError.Fault.ParamValue("minimumAge", minimumAge.toString()))
                        )
                    )
                )
            )
        )
    )

    /**
     * Sets courierAllowed on every value of the instruction map. A null map stays null, and the
     * result is always a Success.
     */
    private fun RemoteInstructionResponse.withCourierAllowed(courierAllowed: Boolean) = Either.Success(
        copy(
            instruction = instruction?.mapValues {
                val value = it.value
                value.copy(courierAllowed = courierAllowed)
            }
        )
    )

    suspend fun getIamInstruction(requestId: String): Either<ApiError, RemoteInstructionResponse> {
        val preferences = preferencesRepository.currentPreferences()
        // Mock age check error from backend
        if (preferences.mockSydatixAgeCheckError) {
            return buildAgeCheckError(preferences.mockSydatixAgeCheckErrorMinAge).also {
                Timber.d("Age check mocking: Responding with $it")
            }
        }
        val delayTime = Duration.ofSeconds(1)

        var result: Either<ApiError, RemoteInstructionResponse>

        if (RetirementChecker.appIsRetired) {
            result = RetirementChecker.retirementStandardError()
        } else {
            // The counter is checked before each attempt and lowered after each network error,
            // giving up to six attempts (5 down to 0). After the sixth network error and its
            // one-second wait, the counter is -1 and NetworkError is returned.
            var retryAmount = 5
            while (true) {
                // Retries exhausted
                if (retryAmount < 0) {
                    result = Either.Error(ApiError.NetworkError)
                    break
                }
                result = try {
                    // The retirement flag is checked again on each attempt, so a flag set during
                    // retries stops any further API calls.
                    if (RetirementChecker.appIsRetired) {
                        Either.Error(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
                    } else {
                        val stepUpApi = awaitStepUpApi()
                        val response: Response<RemoteInstructionResponse> =
                            @Suppress("BlockingMethodInNonBlockingContext") stepUpApi.iamInstruction(
                                requestId
                            )
                        // Every response, successful or not, is reported to RetirementChecker
                        // before it is mapped.
                        RetirementChecker.checkAndSetApiRetirement(
                            response.code(),
                            response.raw().toString()
                        )

                        if (response.isSuccessful) {
                            // A successful response without a body fails below as FailedToParse.
                            Either.Success(response.body()!!)
                        } else {
                            Either.Error(
                                ApiError.HttpError(
                                    response.raw().request.url.toString(),
                                    response.code(),
                                    response.message(),
                                    response.errorBody()?.string()
                                )
                            )
                        }
                    }
                } catch (e: IOException) {
                    // IOException marks a transport failure and becomes NetworkError, the kind of
                    // error that the check below retries.
                    Timber.e(e)
                    Either.Error(ApiError.NetworkError)
                } catch (e: Exception) {
                    // Any other exception becomes FailedToParse, including the null-assertion
                    // failure on an empty body.
                    Timber.e(e)
                    Either.Error(ApiError.FailedToParse(e))
                }
                // Success, HTTP errors and parse errors leave the loop at once, and only network
                // errors wait and try again.
                if (result is Either.Error && result.value.isNetworkError) {
                    delay(delayTime.toMillis())
                } else {
                    break
                }
                retryAmount--
            }
        }

        // Mock courier allowed/sharable from backend
        if (preferences.mockSydatixSharable != null) {
            // The courier override runs after the real call or retirement result. It changes
            // successes only, and errors are rewrapped unchanged.
            result = when (result) {
                is Either.Error -> Either.Error(result.value)
                is Either.Success -> result.value.withCourierAllowed(preferences.mockSydatixSharable!!)
            }
            Timber.d("Age check mocking: Responding with $result")
        }
        return result
    }

    /**
     * Uses the same loop as getIamInstruction, but it has no preference mocks and returns directly
     * on retirement or when retries run out.
     */
    internal suspend fun requestIamPermission(
        accessToken: String,
        body: RemotePermissionBody
    ): Either<ApiError, RemotePermissionResponse> {
        val delayTime = Duration.ofSeconds(1)

        var retryAmount = 5
        var result: Either<ApiError, RemotePermissionResponse>

        if (RetirementChecker.appIsRetired) {
            return RetirementChecker.retirementStandardError()
        }

        while (true) {
            // Retries exhausted
            if (retryAmount < 0) {
                return Either.Error(ApiError.NetworkError)
            }
            result = try {
                if (RetirementChecker.appIsRetired) {
                    Either.Error(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
                } else {
                    val stepUpApi = awaitStepUpApi()
                    val response: Response<RemotePermissionResponse> =
                        @Suppress("BlockingMethodInNonBlockingContext")
                        (stepUpApi.iamPermission("Bearer $accessToken", body))
                    RetirementChecker.checkAndSetApiRetirement(
                        response.code(),
                        response.raw().toString()
                    )

                    if (response.isSuccessful) {
                        Either.Success(response.body()!!)
                    } else {
                        Either.Error(
                            ApiError.HttpError(
                                response.raw().request.url.toString(),
                                response.code(),
                                response.message(),
                                response.errorBody()?.string()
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

            if (result is Either.Error && result.value.isNetworkError) {
                delay(delayTime.toMillis())
            } else {
                break
            }
            retryAmount--
        }

        // The loop only breaks on a success or a non-network error, so this is the last attempt's
        // result.
        return result
    }
}
