/*
 * Wraps calls to a Retrofit authentication service so that each one follows the same shape: stop
 * if the app is retired, call the endpoint, log the status, and turn the outcome into an
 * ApiResult. The service instance is built once, in the background, by a Deferred started when the
 * class is constructed, and every method awaits that same instance before its request. An
 * IOException becomes NetworkError and the request is repeated after a one-second pause until a
 * per-method counter goes below zero. Error statuses become HttpError and other exceptions become
 * FailedToParse; a result is returned as soon as isNetworkError() does not flag it, and each
 * method rethrows coroutine cancellation.
 */
package app.iam

import app.auth.scopesFor
import app.client.IamClient
import app.logging.ErrorLogger
import app.result.ApiResult
import app.result.ApiResult.Failure
import app.result.ApiResult.Success
import com.zendeno.common.either.ApiError.FailedToParse
import com.zendeno.common.either.ApiError.HttpError
import com.zendeno.common.either.ApiError.NetworkError
import com.zendeno.common.either.isNetworkError
import io.AppStatus
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import org.threeten.bp.Duration
import retrofit2.Retrofit

/**
 * Holds one lazily ready service instance and exposes one suspend method per endpoint; each method
 * repeats the same retry loop and differs only in the endpoint it calls, the arguments it passes
 * and how many retries it allows.
 */
class IamApiClient(
    applicationScope: CoroutineScope,
    retrofit: Retrofit,
    private val iamClient: IamClient,
    private val iamApiEnvironment: IamApiEnvironment,
) {
    /**
     * Starts at construction on the IO dispatcher, so retrofit.create runs off the caller's thread
     * and only once. The Deferred keeps its outcome: if creation threw, every later await rethrows
     * that same exception.
     */
    private val refreshJob = applicationScope.async(Dispatchers.IO) { retrofit.create(AuthApi::class.java) }

    /**
     * Suspends until the service instance exists, then returns it at once on every later call.
     * Each method calls this inside its try block, so a failure from creating the service passes
     * through the same catch clauses as a failed request.
     */
    private suspend fun awaitRefresh() = refreshJob.await()

    /**
     * Exchanges an authorization code and state for a BankIdExchangeResponse, sending the client
     * id from iamClient. With the counter at 5, a network failure leads to at most six attempts.
     */
    suspend fun fetchWithRetry(
        code: String,
        state: String,
    ): ApiResult<BankIdExchangeResponse> {
        // Pause between attempts; toMillis() gives 1000 for the delay call below.
        val backoffDelay = Duration.ofSeconds(1L)
        // Returns before any retry state is set up, so a retired app makes no request and gets
        // retiredResult(), not the FailedToParse built inside the loop.
        if (AppStatus.isRetired()) return AppStatus.retiredResult()
        // Network errors are retried up to five more times, one second apart.
        var times = 5

        while (true) {
            // Checked before each attempt. Trace with times = 5: attempts run at 5, 4, 3, 2, 1 and
            // 0; after the sixth network failure the delay runs once more, times becomes -1, and
            // this line returns NetworkError, so giving up costs six one-second pauses.
            if (times < 0) return Failure(NetworkError)

            val result: ApiResult<BankIdExchangeResponse> =
                try {
                    // Checked again on each pass because retirement can begin during a pause. Here
                    // it yields a FailedToParse wrapping an Error, not the retiredResult() of the
                    // first check.
                    if (AppStatus.isRetired()) {
                        Failure<BankIdExchangeResponse>(FailedToParse(Error("App is retired and will not perform API calls")))
                    } else {
                        val response =
                            awaitRefresh().bankIdCodeExchange(
                                clientId = iamClient.id,
                                state = state,
                                code = code,
                            )
                        // Logs every response that arrived, success or not, before it is
                        // classified.
                        AppStatus.logResponse(response.code(), response.raw().toString())
                        if (response.isSuccessful) {
                            Success(response.body())
                        } else {
                            // Reading errorBody().string() can throw IOException; because it runs
                            // inside the try block, a failed read becomes NetworkError and the
                            // request is made again.
                            Failure<BankIdExchangeResponse>(
                                HttpError(
                                    response.raw().request.url.toString(),
                                    response.code(),
                                    response.message(),
                                    response.errorBody()?.string(),
                                ),
                            )
                        }
                    }
                } catch (e: IOException) {
                    // IOException is caught first so transport failures become the retryable
                    // NetworkError. A cancellation is rethrown; any other exception falls to the
                    // last clause as FailedToParse, which ends the loop.
                    ErrorLogger.logError(e)
                    Failure(NetworkError)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    ErrorLogger.logError(e)
                    Failure(FailedToParse(e))
                }

            // Only a Failure whose error passes isNetworkError() is retried; the safe cast makes a
            // Success yield null here, so it falls through to the return.
            if ((result as? Failure<*>)?.error?.isNetworkError() == true) {
                delay(backoffDelay.toMillis())
                times -= 1
                continue
            }

            // Reached for every result that is not retried, including the FailedToParse from the
            // retirement check.
            return result
        }
    }

    /**
     * Same loop as fetchWithRetry, but it calls the level-up token exchange and passes
     * deviceFlagged through unchanged. Up to six attempts, one second apart.
     */
    suspend fun fetchWithRetryFlagged(
        code: String,
        state: String,
        nonceToken: String,
        deviceFlagged: Boolean,
    ): ApiResult<BankIdExchangeResponse> {
        val backoffDelay = Duration.ofSeconds(1L)
        if (AppStatus.isRetired()) return AppStatus.retiredResult()
        var times = 5

        while (true) {
            if (times < 0) return Failure(NetworkError)

            val result: ApiResult<BankIdExchangeResponse> =
                try {
                    if (AppStatus.isRetired()) {
                        Failure<BankIdExchangeResponse>(FailedToParse(Error("App is retired and will not perform API calls")))
                    } else {
                        // Argument mapping to keep in mind when changing callers: nonceToken is
                        // sent as sessionId and state as codeVerifier, while code is sent as code.
                        val response =
                            awaitRefresh().bankIdLevelUpTokenExchange(
                                clientId = iamClient.id,
                                sessionId = nonceToken,
                                code = code,
                                codeVerifier = state,
                                deviceFlagged = deviceFlagged,
                            )
                        AppStatus.logResponse(response.code(), response.raw().toString())
                        if (response.isSuccessful) {
                            Success(response.body())
                        } else {
                            Failure<BankIdExchangeResponse>(
                                HttpError(
                                    response.raw().request.url.toString(),
                                    response.code(),
                                    response.message(),
                                    response.errorBody()?.string(),
                                ),
                            )
                        }
                    }
                } catch (e: IOException) {
                    ErrorLogger.logError(e)
                    // Like the other methods, the request is retried only on IOException; the
                    // service is not asked again for any other exception.
                    Failure(NetworkError)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    ErrorLogger.logError(e)
                    Failure(FailedToParse(e))
                }

            if ((result as? Failure<*>)?.error?.isNetworkError() == true) {
                delay(backoffDelay.toMillis())
                times -= 1
                continue
            }

            return result
        }
    }

    /**
     * Calls the BankID token exchange without the device flag; it otherwise behaves as
     * fetchWithRetryFlagged, with the same six-attempt limit.
     */
    suspend fun fetchWithRetryScoped(
        code: String,
        state: String,
        nonceToken: String,
    ): ApiResult<BankIdExchangeResponse> {
        val backoffDelay = Duration.ofSeconds(1L)
        if (AppStatus.isRetired()) return AppStatus.retiredResult()
        var times = 5

        while (true) {
            if (times < 0) return Failure(NetworkError)

            val result: ApiResult<BankIdExchangeResponse> =
                try {
                    if (AppStatus.isRetired()) {
                        Failure<BankIdExchangeResponse>(FailedToParse(Error("App is retired and will not perform API calls")))
                    } else {
                        // As in the flagged variant, nonceToken travels as sessionId and state as
                        // codeVerifier.
                        val response =
                            awaitRefresh().bankIdTokenExchange(
                                clientId = iamClient.id,
                                sessionId = nonceToken,
                                code = code,
                                codeVerifier = state,
                            )
                        AppStatus.logResponse(response.code(), response.raw().toString())
                        if (response.isSuccessful) {
                            Success(response.body())
                        } else {
                            Failure<BankIdExchangeResponse>(
                                HttpError(
                                    response.raw().request.url.toString(),
                                    response.code(),
                                    response.message(),
                                    response.errorBody()?.string(),
                                ),
                            )
                        }
                    }
                } catch (e: IOException) {
                    ErrorLogger.logError(e)
                    Failure(NetworkError)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    ErrorLogger.logError(e)
                    Failure(FailedToParse(e))
                }

            if ((result as? Failure<*>)?.error?.isNetworkError() == true) {
                delay(backoffDelay.toMillis())
                times -= 1
                continue
            }

            return result
        }
    }

    /**
     * Deletes the device identified by deviceId for the user holding bearerToken; the ApiResult
     * carries Unit, so callers learn only whether the call succeeded.
     */
    suspend fun fetchAuthorized(
        bearerToken: String,
        deviceId: String,
    ): ApiResult<Unit> {
        val backoffDelay = Duration.ofSeconds(1L)
        if (AppStatus.isRetired()) return AppStatus.retiredResult()
        var times = 5

        while (true) {
            if (times < 0) return Failure(NetworkError)

            val result: ApiResult<Unit> =
                try {
                    if (AppStatus.isRetired()) {
                        Failure<Unit>(FailedToParse(Error("App is retired and will not perform API calls")))
                    } else {
                        // The raw token is given the "Bearer " prefix here, so callers must pass
                        // it without one; for a token abc the header value is "Bearer abc".
                        val response = awaitRefresh().deleteDevice(authorization = "Bearer $bearerToken", deviceId = deviceId)
                        AppStatus.logResponse(response.code(), response.raw().toString())
                        if (response.isSuccessful) {
                            Success(response.body())
                        } else {
                            Failure<Unit>(
                                HttpError(
                                    response.raw().request.url.toString(),
                                    response.code(),
                                    response.message(),
                                    response.errorBody()?.string(),
                                ),
                            )
                        }
                    }
                } catch (e: IOException) {
                    ErrorLogger.logError(e)
                    Failure(NetworkError)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    ErrorLogger.logError(e)
                    Failure(FailedToParse(e))
                }

            if ((result as? Failure<*>)?.error?.isNetworkError() == true) {
                delay(backoffDelay.toMillis())
                times -= 1
                continue
            }

            return result
        }
    }

    /**
     * Fetches the Android configuration with no arguments and no authorization header, using the
     * same six-attempt retry as the other methods.
     */
    suspend fun fetchStatus(): ApiResult<AndroidConfigResponse> {
        val backoffDelay = Duration.ofSeconds(1L)
        if (AppStatus.isRetired()) return AppStatus.retiredResult()
        var times = 5

        while (true) {
            if (times < 0) return Failure(NetworkError)

            val result: ApiResult<AndroidConfigResponse> =
                try {
                    if (AppStatus.isRetired()) {
                        Failure<AndroidConfigResponse>(FailedToParse(Error("App is retired and will not perform API calls")))
                    } else {
                        // The only input is the shared service instance, so repeated calls differ
                        // only in what the server returns.
                        val response = awaitRefresh().getTelriTraAndroidConfig()
                        AppStatus.logResponse(response.code(), response.raw().toString())
                        if (response.isSuccessful) {
                            Success(response.body())
                        } else {
                            Failure<AndroidConfigResponse>(
                                HttpError(
                                    response.raw().request.url.toString(),
                                    response.code(),
                                    response.message(),
                                    response.errorBody()?.string(),
                                ),
                            )
                        }
                    }
                } catch (e: IOException) {
                    ErrorLogger.logError(e)
                    Failure(NetworkError)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    ErrorLogger.logError(e)
                    Failure(FailedToParse(e))
                }

            if ((result as? Failure<*>)?.error?.isNetworkError() == true) {
                delay(backoffDelay.toMillis())
                times -= 1
                continue
            }

            return result
        }
    }

    /**
     * Fetches a TimestampResponse with no arguments or headers; its retry and logging work as in
     * fetchStatus.
     */
    suspend fun fetchPlain(): ApiResult<TimestampResponse> {
        val backoffDelay = Duration.ofSeconds(1L)
        if (AppStatus.isRetired()) return AppStatus.retiredResult()
        var times = 5

        while (true) {
            if (times < 0) return Failure(NetworkError)

            val result: ApiResult<TimestampResponse> =
                try {
                    if (AppStatus.isRetired()) {
                        Failure<TimestampResponse>(FailedToParse(Error("App is retired and will not perform API calls")))
                    } else {
                        // Because of the pauses, a server that stays unreachable delays the
                        // NetworkError result by about six seconds.
                        val response = awaitRefresh().getTimestamp()
                        AppStatus.logResponse(response.code(), response.raw().toString())
                        if (response.isSuccessful) {
                            Success(response.body())
                        } else {
                            Failure<TimestampResponse>(
                                HttpError(
                                    response.raw().request.url.toString(),
                                    response.code(),
                                    response.message(),
                                    response.errorBody()?.string(),
                                ),
                            )
                        }
                    }
                } catch (e: IOException) {
                    ErrorLogger.logError(e)
                    Failure(NetworkError)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    ErrorLogger.logError(e)
                    Failure(FailedToParse(e))
                }

            if ((result as? Failure<*>)?.error?.isNetworkError() == true) {
                delay(backoffDelay.toMillis())
                times -= 1
                continue
            }

            return result
        }
    }

    /**
     * Fetches user attributes with the caller's token, using the same "Bearer " prefix built in
     * fetchAuthorized.
     */
    suspend fun fetchBearer(bearerToken: String): ApiResult<UserAttributesResponse> {
        val backoffDelay = Duration.ofSeconds(1L)
        if (AppStatus.isRetired()) return AppStatus.retiredResult()
        var times = 5

        while (true) {
            if (times < 0) return Failure(NetworkError)

            val result: ApiResult<UserAttributesResponse> =
                try {
                    if (AppStatus.isRetired()) {
                        Failure<UserAttributesResponse>(FailedToParse(Error("App is retired and will not perform API calls")))
                    } else {
                        // The parameter is named bearerToken here and authorization in the device
                        // calls; in both cases it receives the prefixed token.
                        val response = awaitRefresh().getUserInfo(bearerToken = "Bearer $bearerToken")
                        AppStatus.logResponse(response.code(), response.raw().toString())
                        if (response.isSuccessful) {
                            Success(response.body())
                        } else {
                            Failure<UserAttributesResponse>(
                                HttpError(
                                    response.raw().request.url.toString(),
                                    response.code(),
                                    response.message(),
                                    response.errorBody()?.string(),
                                ),
                            )
                        }
                    }
                } catch (e: IOException) {
                    ErrorLogger.logError(e)
                    Failure(NetworkError)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    ErrorLogger.logError(e)
                    Failure(FailedToParse(e))
                }

            if ((result as? Failure<*>)?.error?.isNetworkError() == true) {
                delay(backoffDelay.toMillis())
                times -= 1
                continue
            }

            return result
        }
    }

    /**
     * Sends the level-down token together with the prefixed bearer token; the response has no body
     * of interest, only success or an error.
     */
    suspend fun fetchBearerWithSession(
        bearerToken: String,
        levelDownToken: String,
    ): ApiResult<Unit> {
        val backoffDelay = Duration.ofSeconds(1L)
        if (AppStatus.isRetired()) return AppStatus.retiredResult()
        var times = 5

        while (true) {
            if (times < 0) return Failure(NetworkError)

            val result: ApiResult<Unit> =
                try {
                    if (AppStatus.isRetired()) {
                        Failure<Unit>(FailedToParse(Error("App is retired and will not perform API calls")))
                    } else {
                        val response =
                            awaitRefresh().levelDownPerson(
                                bearerToken = "Bearer $bearerToken",
                                levelDownToken = levelDownToken,
                            )
                        AppStatus.logResponse(response.code(), response.raw().toString())
                        if (response.isSuccessful) {
                            Success(response.body())
                        } else {
                            Failure<Unit>(
                                HttpError(
                                    response.raw().request.url.toString(),
                                    response.code(),
                                    response.message(),
                                    response.errorBody()?.string(),
                                ),
                            )
                        }
                    }
                } catch (e: IOException) {
                    ErrorLogger.logError(e)
                    Failure(NetworkError)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    ErrorLogger.logError(e)
                    Failure(FailedToParse(e))
                }

            if ((result as? Failure<*>)?.error?.isNetworkError() == true) {
                delay(backoffDelay.toMillis())
                times -= 1
                continue
            }

            return result
        }
    }

    /**
     * Exchanges code, state and nonce for a TelriTraExchangeResponse and also sends the scopes
     * this client requests in this environment.
     */
    suspend fun fetchScoped(
        code: String,
        state: String,
        nonceToken: String,
    ): ApiResult<TelriTraExchangeResponse> {
        val backoffDelay = Duration.ofSeconds(1L)
        if (AppStatus.isRetired()) return AppStatus.retiredResult()
        var times = 5

        while (true) {
            if (times < 0) return Failure(NetworkError)

            val result: ApiResult<TelriTraExchangeResponse> =
                try {
                    if (AppStatus.isRetired()) {
                        Failure<TelriTraExchangeResponse>(FailedToParse(Error("App is retired and will not perform API calls")))
                    } else {
                        val authService = awaitRefresh()
                        // Recomputed on each attempt from iamClient and iamApiEnvironment, then
                        // joined with single spaces, so a list of two scopes x and y is sent as "x
                        // y"; an empty list gives an empty string.
                        val requestedScopes = scopesFor(iamClient, iamApiEnvironment).joinToString(" ")
                        val response =
                            authService.telriTraCodeExchange(
                                clientId = iamClient.id,
                                state = state,
                                code = code,
                                nonce = nonceToken,
                                scope = requestedScopes,
                            )
                        AppStatus.logResponse(response.code(), response.raw().toString())
                        if (response.isSuccessful) {
                            Success(response.body())
                        } else {
                            Failure<TelriTraExchangeResponse>(
                                HttpError(
                                    response.raw().request.url.toString(),
                                    response.code(),
                                    response.message(),
                                    response.errorBody()?.string(),
                                ),
                            )
                        }
                    }
                } catch (e: IOException) {
                    ErrorLogger.logError(e)
                    Failure(NetworkError)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    ErrorLogger.logError(e)
                    Failure(FailedToParse(e))
                }

            if ((result as? Failure<*>)?.error?.isNetworkError() == true) {
                delay(backoffDelay.toMillis())
                times -= 1
                continue
            }

            return result
        }
    }

    /**
     * Updates an existing device registration; the device id in the request comes from the
     * registration itself, so the two cannot disagree.
     */
    suspend fun fetchWithCredentials(
        bearerToken: String,
        deviceRegistration: RefreshDeviceRegistration,
    ): ApiResult<Unit> {
        val backoffDelay = Duration.ofSeconds(1L)
        if (AppStatus.isRetired()) return AppStatus.retiredResult()
        var times = 5

        while (true) {
            if (times < 0) return Failure(NetworkError)

            val result: ApiResult<Unit> =
                try {
                    if (AppStatus.isRetired()) {
                        Failure<Unit>(FailedToParse(Error("App is retired and will not perform API calls")))
                    } else {
                        val response =
                            awaitRefresh().updateDevice(
                                authorization = "Bearer $bearerToken",
                                deviceId = deviceRegistration.appInstallationId,
                                deviceRegistration = deviceRegistration,
                            )
                        AppStatus.logResponse(response.code(), response.raw().toString())
                        if (response.isSuccessful) {
                            Success(response.body())
                        } else {
                            Failure<Unit>(
                                HttpError(
                                    response.raw().request.url.toString(),
                                    response.code(),
                                    response.message(),
                                    response.errorBody()?.string(),
                                ),
                            )
                        }
                    }
                } catch (e: IOException) {
                    ErrorLogger.logError(e)
                    Failure(NetworkError)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    ErrorLogger.logError(e)
                    Failure(FailedToParse(e))
                }

            if ((result as? Failure<*>)?.error?.isNetworkError() == true) {
                delay(backoffDelay.toMillis())
                times -= 1
                continue
            }

            return result
        }
    }

    /**
     * Uses the refresh endpoint: the parameter named code is sent as refreshToken, together with
     * the space-joined scopes.
     */
    suspend fun fetchScopes(code: String): ApiResult<RefreshTokenResponse> {
        val backoffDelay = Duration.ofSeconds(1L)
        if (AppStatus.isRetired()) return AppStatus.retiredResult()
        // A single attempt: a network error is not retried.
        var times = 0

        while (true) {
            // With times = 0 the first attempt always runs; after a network failure the delay
            // still runs once, times becomes -1, and this check returns NetworkError about one
            // second later.
            if (times < 0) return Failure(NetworkError)

            val result: ApiResult<RefreshTokenResponse> =
                try {
                    if (AppStatus.isRetired()) {
                        Failure<RefreshTokenResponse>(FailedToParse(Error("App is retired and will not perform API calls")))
                    } else {
                        val authService = awaitRefresh()
                        // Built the same way as in fetchScoped, so both requests carry the same
                        // scope string for a given client and environment.
                        val requestedScopes = scopesFor(iamClient, iamApiEnvironment).joinToString(" ")
                        val response =
                            authService.refreshToken(
                                refreshToken = code,
                                scope = requestedScopes,
                            )
                        AppStatus.logResponse(response.code(), response.raw().toString())
                        if (response.isSuccessful) {
                            Success(response.body())
                        } else {
                            Failure<RefreshTokenResponse>(
                                HttpError(
                                    response.raw().request.url.toString(),
                                    response.code(),
                                    response.message(),
                                    response.errorBody()?.string(),
                                ),
                            )
                        }
                    }
                } catch (e: IOException) {
                    ErrorLogger.logError(e)
                    Failure(NetworkError)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    ErrorLogger.logError(e)
                    Failure(FailedToParse(e))
                }

            // Kept identical to the other methods; only the starting count of zero makes this
            // request run once.
            if ((result as? Failure<*>)?.error?.isNetworkError() == true) {
                delay(backoffDelay.toMillis())
                times -= 1
                continue
            }

            return result
        }
    }

    /**
     * Registers a new device for the holder of bearerToken; unlike fetchWithCredentials it passes
     * no separate device id, only the registration body.
     */
    suspend fun fetchBearerWithHeader(
        bearerToken: String,
        deviceRegistration: DeviceRegistration,
    ): ApiResult<Unit> {
        val backoffDelay = Duration.ofSeconds(1L)
        if (AppStatus.isRetired()) return AppStatus.retiredResult()
        var times = 5

        while (true) {
            if (times < 0) return Failure(NetworkError)

            val result: ApiResult<Unit> =
                try {
                    if (AppStatus.isRetired()) {
                        Failure<Unit>(FailedToParse(Error("App is retired and will not perform API calls")))
                    } else {
                        val response =
                            awaitRefresh().registerDevice(
                                authorization = "Bearer $bearerToken",
                                deviceRegistration = deviceRegistration,
                            )
                        AppStatus.logResponse(response.code(), response.raw().toString())
                        if (response.isSuccessful) {
                            Success(response.body())
                        } else {
                            Failure<Unit>(
                                HttpError(
                                    response.raw().request.url.toString(),
                                    response.code(),
                                    response.message(),
                                    response.errorBody()?.string(),
                                ),
                            )
                        }
                    }
                } catch (e: IOException) {
                    ErrorLogger.logError(e)
                    Failure(NetworkError)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    ErrorLogger.logError(e)
                    Failure(FailedToParse(e))
                }

            if ((result as? Failure<*>)?.error?.isNetworkError() == true) {
                delay(backoffDelay.toMillis())
                times -= 1
                continue
            }

            return result
        }
    }

    /**
     * Revokes access for userId under this app's client id; no token is sent, so the request
     * carries only these two values.
     */
    suspend fun fetchWithId(userId: String): ApiResult<Unit> {
        val backoffDelay = Duration.ofSeconds(1L)
        if (AppStatus.isRetired()) return AppStatus.retiredResult()
        var times = 5

        while (true) {
            if (times < 0) return Failure(NetworkError)

            val result: ApiResult<Unit> =
                try {
                    if (AppStatus.isRetired()) {
                        Failure<Unit>(FailedToParse(Error("App is retired and will not perform API calls")))
                    } else {
                        // iamClient.id is read again on each attempt, like every use of the client
                        // id in this class.
                        val response =
                            awaitRefresh().revokeAccessToken(
                                userId = userId,
                                clientId = iamClient.id,
                            )
                        AppStatus.logResponse(response.code(), response.raw().toString())
                        if (response.isSuccessful) {
                            Success(response.body())
                        } else {
                            Failure<Unit>(
                                HttpError(
                                    response.raw().request.url.toString(),
                                    response.code(),
                                    response.message(),
                                    response.errorBody()?.string(),
                                ),
                            )
                        }
                    }
                } catch (e: IOException) {
                    ErrorLogger.logError(e)
                    Failure(NetworkError)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    ErrorLogger.logError(e)
                    Failure(FailedToParse(e))
                }

            if ((result as? Failure<*>)?.error?.isNetworkError() == true) {
                delay(backoffDelay.toMillis())
                times -= 1
                continue
            }

            // As everywhere else, an HttpError or FailedToParse returns on the first attempt, and
            // only flagged network failures use the remaining retries.
            return result
        }
    }
}
