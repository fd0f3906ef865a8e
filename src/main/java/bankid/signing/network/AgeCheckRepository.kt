/*
 * Fetches age-check instructions for a personal number through a Retrofit service created
 * asynchronously on the application scope, and wraps each outcome in ApiResult. checkAge first
 * reads stored preferences, which can replace the whole result with a mocked minimum-age failure
 * or override courierAllowed on a real result. checkAgeAuthorized sends a permission body with the
 * personal number as bearer token and has no mocks. Both return AppStatus.signedResponse() when
 * the app is retired, pass every HTTP response to AppStatus, and repeat a call after network
 * errors, making at most six attempts.
 */
package bankid.signing.network

import ab0.c_2
import app.api.error.ApiError2
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.isNetworkError
import app.dispatch.ApiResult
import f90.c1_2
import ib0.a_2
import io.AppStatus
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import app.preferences.OrderService
import retrofit2.Retrofit

internal class AgeCheckRepository(
    applicationScope: CoroutineScope,
    retrofit: Retrofit,
    private val preferencesRepository: OrderService,
) {
    /**
     * Started once at construction, and every call awaits this same Deferred, so the service is
     * created only once. An exception thrown while creating it is rethrown by each await and
     * becomes FailedToParse in the callers' catch blocks.
     */
    private val initResult =
        applicationScope.async(c1_2.a()) { retrofit.create(StepUpInstructionApi::class.java) }

    private suspend fun awaitInitialization(): StepUpInstructionApi = initResult.await()

    /**
     * Shapes the failure like a server 400 reply. The body is the JSON encoding of one AGECHECK
     * fault whose minimumAge parameter carries the number as text, so 18 becomes "18". url and
     * message stay empty because no request was made.
     */
    private fun buildMinimumAgeError(minimumAge: Int): ApiResult.Failure<RemoteInstructionResponse> {
        val error =
            ApiError2(
                listOf(
                    ApiError2.Fault(
                        code = "400",
                        type = "AGECHECK",
                        params = listOf(ApiError2.Fault.ParamValue(name = "minimumAge", value = minimumAge.toString())),
                    ),
                ),
            )

        return ApiResult.Failure(
            ApiError.HttpError(
                url = "",
                code = 400,
                message = "",
                body = Json.encodeToString(error),
            ),
        )
    }

    /**
     * Sets courierAllowed on every entry of the instruction map and keeps the keys; a null map
     * stays null.
     */
    private fun copyWithAgeFlag(
        response: RemoteInstructionResponse,
        allowed: Boolean,
    ): ApiResult.Success<RemoteInstructionResponse> {
        return ApiResult.Success(
            response.copy(
                instruction =
                    response.instruction?.mapValues { entry ->
                        entry.value.copy(courierAllowed = allowed)
                    },
            ),
        )
    }

    suspend fun checkAge(personalNumber: String): ApiResult<RemoteInstructionResponse> {
        val prefs = preferencesRepository.readData()
        // Mock an age check failure with the configured minimum age
        if (prefs.mockAgeCheck) {
            val error = buildMinimumAgeError(prefs.mockSydatixAgeCheckErrorMinAge)
            a_2.a.a("Age check mocking: Responding with $error")
            return error
        }

        val delay = c_2.z(1L)
        var result: ApiResult<RemoteInstructionResponse> =
            if (AppStatus.isRetired()) {
                AppStatus.signedResponse()
            } else {
                lateinit var result: ApiResult<RemoteInstructionResponse>
                // Network errors are retried up to five more times, one delay apart
                var retryCount = 5
                // retryCount runs from 5 down to 0, allowing six attempts; the loop ends early on
                // success or on a failure that isNetworkError() does not match.
                while (retryCount >= 0) {
                    result =
                        try {
                            // Retirement is checked again on each attempt, so if the status
                            // changes between retries, that attempt yields FailedToParse instead
                            // of the signedResponse used on entry.
                            if (AppStatus.isRetired()) {
                                ApiResult.Failure(
                                    error = ApiError.FailedToParse(Error("App is retired and will not perform API calls")),
                                )
                            } else {
                                val instructionApi = awaitInitialization()
                                val response = instructionApi.fetchInstruction(personalNumber)
                                AppStatus.updateFrom(response.code(), response.raw().toString())

                                if (response.isSuccessful) {
                                    ApiResult.Success(response.body())
                                } else {
                                    ApiResult.Failure(
                                        ApiError.HttpError(
                                            url = response.raw().request.url.toString(),
                                            code = response.code(),
                                            message = response.message(),
                                            body = response.errorBody()?.string(),
                                        ),
                                    )
                                }
                            }
                        } catch (e: IOException) {
                            // IOException is caught before the general Exception, so transport
                            // failures become NetworkError and other exceptions become
                            // FailedToParse; the loop then decides whether to retry with
                            // isNetworkError().
                            a_2.a.c(e)
                            ApiResult.Failure(error = ApiError.NetworkError)
                        } catch (e: Exception) {
                            a_2.a.c(e)
                            ApiResult.Failure(error = ApiError.FailedToParse(e))
                        }

                    val error = (result as? ApiResult.Failure)?.error ?: break
                    if (!error.isNetworkError()) break

                    delay(delay.I())
                    retryCount--
                }
                // retryCount is below zero only when all six attempts ended in network errors;
                // then a fresh NetworkError is returned, otherwise the last attempt's result.
                if (retryCount < 0) ApiResult.Failure(error = ApiError.NetworkError) else result
            }

        // Mock override of whether the courier is allowed
        val mockSydaTixSharable = prefs.mockSydatixSharable
        // A non-null flag also applies to the retired signedResponse. Failures are rebuilt with
        // the same error, and successes get courierAllowed forced; false, for example, marks every
        // instruction entry as not allowed.
        if (mockSydaTixSharable != null) {
            result =
                when (result) {
                    is ApiResult.Failure -> ApiResult.Failure(result.error)
                    is ApiResult.Success -> copyWithAgeFlag(result.value, mockSydaTixSharable)
                }
            a_2.a.a("Age check mocking: Responding with $result")
        }

        return result
    }

    suspend fun checkAgeAuthorized(
        personalNumber: String,
        permissionBody: RemotePermissionBody,
    ): ApiResult<RemoteInstructionResponse> {
        val delay = c_2.z(1L)
        if (AppStatus.isRetired()) return AppStatus.signedResponse()

        var retryCount = 5
        while (retryCount >= 0) {
            val result =
                try {
                    if (AppStatus.isRetired()) {
                        ApiResult.Failure(
                            error = ApiError.FailedToParse(Error("App is retired and will not perform API calls")),
                        )
                    } else {
                        // The personal number itself is sent as the bearer token.
                        val response = awaitInitialization().requestPermission("Bearer $personalNumber", permissionBody)
                        AppStatus.updateFrom(response.code(), response.raw().toString())

                        if (response.isSuccessful) {
                            ApiResult.Success(response.body())
                        } else {
                            ApiResult.Failure(
                                ApiError.HttpError(
                                    url = response.raw().request.url.toString(),
                                    code = response.code(),
                                    message = response.message(),
                                    body = response.errorBody()?.string(),
                                ),
                            )
                        }
                    }
                } catch (e: IOException) {
                    a_2.a.c(e)
                    ApiResult.Failure(error = ApiError.NetworkError)
                } catch (e: Exception) {
                    a_2.a.c(e)
                    ApiResult.Failure(error = ApiError.FailedToParse(e))
                }

            // Unlike checkAge, results leave the loop through return, so the final line is reached
            // only after six consecutive network failures.
            val error = (result as? ApiResult.Failure)?.error ?: return result
            if (!error.isNetworkError()) return result

            delay(delay.I())
            retryCount--
        }
        return ApiResult.Failure(error = ApiError.NetworkError)
    }
}
