/*
 * Wraps the IAM Retrofit interface in suspend functions that each return an Either holding either
 * an ApiError or the response body, which may be null. The Retrofit proxy is built once in the
 * background, and every method waits for it through api() before making its request. Each method
 * follows the same path: it returns at once if RetirementChecker reports the app as retired, then
 * loops over attempts. In each attempt it checks retirement again, calls the endpoint, passes the
 * status code to RetirementChecker and maps the outcome or any exception to an Either. Network
 * failures are retried one second apart: six attempts for most methods, one for auth and
 * refreshToken.
 */
package com.zendeno.iam.api

import app.iam.DeviceRegistration
import app.iam.RemoteTokenRefreshSystem
import com.zendeno.api.IamClient
import com.zendeno.api.iamRedirectUri
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.either.isNetworkError
import com.zendeno.dagger.ApplicationScope
import com.zendeno.dagger.BelongsTo
import com.zendeno.dagger.QualifiedModule
import com.zendeno.iam.scopes
import com.zendeno.net.utils.retirement.RetirementChecker
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import org.threeten.bp.Duration
import retrofit2.Retrofit
import timber.log.Timber

/**
 * Scoped as a singleton so the one deferred Retrofit proxy below is created once and shared by
 * every caller that injects this service.
 */
@Singleton
internal class IamApiService @Inject constructor(
    @ApplicationScope applicationScope: CoroutineScope,
    @BelongsTo(QualifiedModule.IAM) retrofit: Retrofit,
    private val iamClient: IamClient,
    private val iamApiEnvironment: IamApiEnvironment,
) {
    /**
     * Starts building the proxy on Dispatchers.Default as soon as the service is constructed,
     * rather than on the first request. The deferred keeps its result, so every later await gets
     * the same IamApi instance.
     */
    private val apiDeferred: Deferred<IamApi> = applicationScope.async(Dispatchers.Default) {
        retrofit.create(IamApi::class.java)
    }

    /**
     * Suspends until the proxy exists and returns it. If creation failed, await rethrows that
     * exception. Every method calls this inside its try block, so such a failure becomes
     * FailedToParse, or is rethrown if it is a CancellationException.
     */
    private suspend fun api() = apiDeferred.await()

    /**
     * Revokes the given token for this client id. A Unit? success carries whatever body Retrofit
     * returns, which is usually null when the endpoint sends no content.
     */
    public suspend fun revokeAccessToken(
        token: String,
    ): Either<ApiError, Unit?> {
        // Fixed pause between attempts, converted to 1000 ms at the delay call. It does not grow
        // between retries.
        val retryDelay = Duration.ofSeconds(1L)
        // A retired app returns RetirementChecker's standard error before the proxy is awaited or
        // any request is sent, and without any delay.
        if (RetirementChecker.appIsRetired) return RetirementChecker.retirementStandardError()
        // The loop runs while the counter is zero or more, so starting at 5 gives six attempts (5,
        // 4, 3, 2, 1, 0). If all six fail at the network level, the call spends about 6 s in
        // delays before giving up.
        var attemptsLeft = 5
        while (attemptsLeft >= 0) {
            // Checked again before every attempt because the retirement flag can change between
            // attempts. The error built here is not a network error in name, so the loop would
            // only retry it if isNetworkError classifies it as one.
            val result: Either<ApiError, Unit?> = if (RetirementChecker.appIsRetired) {
                Either.Error(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            } else {
                try {
                    val api = api()
                    val response = api.revokeAccessToken(token, iamClient.id)
                    // Every response, successful or not, goes to the retirement check before the
                    // success test. This lets an error status also mark the app as retired, which
                    // stops all later calls at the checks above.
                    RetirementChecker.checkAndSetApiRetirement(response.code(), response.raw().toString())
                    // isSuccessful covers 2xx codes. For example, a 204 with no body gives
                    // Success(null), so callers must handle a null value on success.
                    if (response.isSuccessful) Either.Success(response.body())
                    else Either.Error(
                        ApiError.HttpError(
                            url = response.raw().request.url.toString(),
                            errorCode = response.code(),
                            errorMessage = response.message(),
                            errorBody = response.errorBody()?.string(),
                        )
                    )
                } catch (e: IOException) {
                    // IOException comes from connection, timeout or read failures during the call.
                    // Mapping it to NetworkError is what makes the attempt eligible for the retry
                    // below.
                    Timber.e(e)
                    Either.Error(ApiError.NetworkError)
                } catch (e: CancellationException) {
                    // Cancellation has to propagate for structured concurrency to work. Without
                    // this clause, the general Exception handler below would catch it and turn a
                    // cancelled coroutine into a FailedToParse result.
                    throw e
                } catch (e: Exception) {
                    Timber.e(e)
                    // Any other exception, such as a body conversion failure or a failed proxy
                    // creation, is logged and returned without a retry.
                    Either.Error(ApiError.FailedToParse(e))
                }
            }
            // Only network errors are retried, after a fixed delay
            if (result !is Either.Error || !result.value.isNetworkError) return result
            // delay is suspending and cancellable, so a coroutine cancelled while it waits leaves
            // the method with a CancellationException instead of a result.
            delay(retryDelay.toMillis())
            // The counter goes down only after the wait. A network failure on the attempt made at
            // 0 still waits one second, then drops the counter to -1 and ends the loop.
            attemptsLeft--
        }
        // Reached only after the last allowed attempt failed with a network error. Every other
        // outcome returns from inside the loop.
        return Either.Error(ApiError.NetworkError)
    }

    /**
     * Starts an authorization request using a PKCE-style code challenge and a caller-chosen state
     * value. Unlike most methods here, it makes only one attempt.
     */
    internal suspend fun auth(
        codeChallenge: String,
        state: String,
    ): Either<ApiError, RemoteAuthResponse?> {
        val retryDelay = Duration.ofSeconds(1L)
        if (RetirementChecker.appIsRetired) return RetirementChecker.retirementStandardError()
        // Starting at 0 allows exactly one attempt. A network failure still waits 1 s, drops the
        // counter to -1 and returns the NetworkError below, so a failed auth is reported about a
        // second late.
        var attemptsLeft = 0
        while (attemptsLeft >= 0) {
            val result: Either<ApiError, RemoteAuthResponse?> = if (RetirementChecker.appIsRetired) {
                Either.Error(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            } else {
                try {
                    val api = api()
                    // The redirect URI is the fixed iamRedirectUri, not a caller value. Scopes
                    // depend on iamApiEnvironment and are joined with single spaces, so scopes
                    // ["a", "b"] are sent as "a b".
                    val response = api.auth(
                        clientId = iamClient.id,
                        redirectUri = iamRedirectUri.toString(),
                        codeChallenge = codeChallenge,
                        scope = iamClient.scopes(iamApiEnvironment).joinToString(" "),
                        state = state,
                    )
                    RetirementChecker.checkAndSetApiRetirement(response.code(), response.raw().toString())
                    // A success with a null body gives Success(null), so callers must check the
                    // value before reading the auth response.
                    if (response.isSuccessful) Either.Success(response.body())
                    else Either.Error(
                        ApiError.HttpError(
                            url = response.raw().request.url.toString(),
                            errorCode = response.code(),
                            errorMessage = response.message(),
                            errorBody = response.errorBody()?.string(),
                        )
                    )
                } catch (e: IOException) {
                    Timber.e(e)
                    Either.Error(ApiError.NetworkError)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Timber.e(e)
                    Either.Error(ApiError.FailedToParse(e))
                }
            }
            // Only network errors are retried, after a fixed delay
            if (result !is Either.Error || !result.value.isNetworkError) return result
            // With one attempt allowed, this wait runs only just before the method gives up.
            delay(retryDelay.toMillis())
            attemptsLeft--
        }
        // Returned after the single attempt failed at the network level.
        return Either.Error(ApiError.NetworkError)
    }

    /**
     * Fetches an AuthUri for the level-up flow. It takes no arguments, so the request depends only
     * on the proxy's own configuration. Up to six attempts are made.
     */
    public suspend fun getTelriTraLevelUpAuthUri(): Either<ApiError, AuthUri?> {
        val retryDelay = Duration.ofSeconds(1L)
        if (RetirementChecker.appIsRetired) return RetirementChecker.retirementStandardError()
        var attemptsLeft = 5
        while (attemptsLeft >= 0) {
            val result: Either<ApiError, AuthUri?> = if (RetirementChecker.appIsRetired) {
                Either.Error(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            } else {
                try {
                    val api = api()
                    val response = api.getTelriTraLevelUpAuthUri()
                    RetirementChecker.checkAndSetApiRetirement(response.code(), response.raw().toString())
                    // The URI arrives as a nullable body, so Success(null) is possible on a 2xx
                    // response with no content.
                    if (response.isSuccessful) Either.Success(response.body())
                    else Either.Error(
                        ApiError.HttpError(
                            url = response.raw().request.url.toString(),
                            errorCode = response.code(),
                            errorMessage = response.message(),
                            errorBody = response.errorBody()?.string(),
                        )
                    )
                } catch (e: IOException) {
                    Timber.e(e)
                    Either.Error(ApiError.NetworkError)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Timber.e(e)
                    Either.Error(ApiError.FailedToParse(e))
                }
            }
            // Only network errors are retried, after a fixed delay
            if (result !is Either.Error || !result.value.isNetworkError) return result
            delay(retryDelay.toMillis())
            attemptsLeft--
        }
        return Either.Error(ApiError.NetworkError)
    }

    /**
     * Exchanges a BankID authorization code for this client id. The redirect URI comes from the
     * caller and must match the one used to obtain the code, because it is passed through
     * unchanged.
     */
    public suspend fun bankIdCodeExchange(
        code: String,
        redirectUri: String,
    ): Either<ApiError, RemoteBankIdCodeExchangeResponse?> {
        val retryDelay = Duration.ofSeconds(1L)
        if (RetirementChecker.appIsRetired) return RetirementChecker.retirementStandardError()
        var attemptsLeft = 5
        while (attemptsLeft >= 0) {
            val result: Either<ApiError, RemoteBankIdCodeExchangeResponse?> = if (RetirementChecker.appIsRetired) {
                Either.Error(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            } else {
                try {
                    val api = api()
                    val response = api.bankIdCodeExchange(
                        clientId = iamClient.id,
                        redirectUri = redirectUri,
                        code = code,
                    )
                    RetirementChecker.checkAndSetApiRetirement(response.code(), response.raw().toString())
                    // This method uses braces around both branches, but it maps responses exactly
                    // as the other methods do.
                    if (response.isSuccessful) {
                        Either.Success(response.body())
                    } else {
                        Either.Error(
                            ApiError.HttpError(
                                url = response.raw().request.url.toString(),
                                errorCode = response.code(),
                                errorMessage = response.message(),
                                errorBody = response.errorBody()?.string(),
                            )
                        )
                    }
                } catch (e: IOException) {
                    Timber.e(e)
                    Either.Error(ApiError.NetworkError)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Timber.e(e)
                    Either.Error(ApiError.FailedToParse(e))
                }
            }
            // Only network errors are retried, after a fixed delay
            if (result !is Either.Error || !result.value.isNetworkError) return result
            delay(retryDelay.toMillis())
            attemptsLeft--
        }
        return Either.Error(ApiError.NetworkError)
    }

    /**
     * Sends a token exchange with the client id and the caller's redirect URI. The method's code
     * argument is sent as the API's assertion, and userToken is sent as the API's code, so callers
     * must pass them in that order.
     */
    public suspend fun bankIdTokenExchange(
        code: String,
        userToken: String,
        redirectUri: String,
    ): Either<ApiError, RemoteBankIdTokenExchangeResponse?> {
        val retryDelay = Duration.ofSeconds(1L)
        if (RetirementChecker.appIsRetired) return RetirementChecker.retirementStandardError()
        var attemptsLeft = 5
        while (attemptsLeft >= 0) {
            val result: Either<ApiError, RemoteBankIdTokenExchangeResponse?> = if (RetirementChecker.appIsRetired) {
                Either.Error(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            } else {
                try {
                    val api = api()
                    // Named arguments fix the mapping to IamApi's parameters, so reordering this
                    // method's parameters would not change what is sent.
                    val response = api.bankIdTokenExchange(
                        clientId = iamClient.id,
                        redirectUri = redirectUri,
                        assertion = code,
                        code = userToken,
                    )
                    RetirementChecker.checkAndSetApiRetirement(response.code(), response.raw().toString())
                    if (response.isSuccessful) Either.Success(response.body())
                    else Either.Error(
                        ApiError.HttpError(
                            url = response.raw().request.url.toString(),
                            errorCode = response.code(),
                            errorMessage = response.message(),
                            errorBody = response.errorBody()?.string(),
                        )
                    )
                } catch (e: IOException) {
                    Timber.e(e)
                    Either.Error(ApiError.NetworkError)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Timber.e(e)
                    Either.Error(ApiError.FailedToParse(e))
                }
            }
            // Only network errors are retried, after a fixed delay
            if (result !is Either.Error || !result.value.isNetworkError) return result
            delay(retryDelay.toMillis())
            attemptsLeft--
        }
        return Either.Error(ApiError.NetworkError)
    }

    /**
     * Same exchange as bankIdTokenExchange, with the same mapping of code to assertion and
     * userToken to code. The levelUp flag is forwarded as withLevelUp.
     */
    public suspend fun bankIdLevelUpTokenExchange(
        code: String,
        userToken: String,
        redirectUri: String,
        levelUp: Boolean,
    ): Either<ApiError, RemoteBankIdTokenExchangeResponse?> {
        val retryDelay = Duration.ofSeconds(1L)
        if (RetirementChecker.appIsRetired) return RetirementChecker.retirementStandardError()
        var attemptsLeft = 5
        while (attemptsLeft >= 0) {
            val result: Either<ApiError, RemoteBankIdTokenExchangeResponse?> = if (RetirementChecker.appIsRetired) {
                Either.Error(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            } else {
                try {
                    val api = api()
                    val response = api.bankIdLevelUpTokenExchange(
                        clientId = iamClient.id,
                        redirectUri = redirectUri,
                        assertion = code,
                        code = userToken,
                        withLevelUp = levelUp,
                    )
                    RetirementChecker.checkAndSetApiRetirement(response.code(), response.raw().toString())
                    if (response.isSuccessful) Either.Success(response.body())
                    else Either.Error(
                        ApiError.HttpError(
                            url = response.raw().request.url.toString(),
                            errorCode = response.code(),
                            errorMessage = response.message(),
                            errorBody = response.errorBody()?.string(),
                        )
                    )
                } catch (e: IOException) {
                    Timber.e(e)
                    Either.Error(ApiError.NetworkError)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Timber.e(e)
                    Either.Error(ApiError.FailedToParse(e))
                }
            }
            // Only network errors are retried, after a fixed delay
            if (result !is Either.Error || !result.value.isNetworkError) return result
            delay(retryDelay.toMillis())
            attemptsLeft--
        }
        return Either.Error(ApiError.NetworkError)
    }

    /**
     * Reads the server's timestamp with no arguments and up to six attempts. Each retry sends a
     * new request, so a value that arrives after retries reflects the server time of the attempt
     * that succeeded, not of the first try.
     */
    public suspend fun getRemoteTimestamp(): Either<ApiError, RemoteTimestampReponse?> {
        val retryDelay = Duration.ofSeconds(1L)
        if (RetirementChecker.appIsRetired) return RetirementChecker.retirementStandardError()
        var attemptsLeft = 5
        while (attemptsLeft >= 0) {
            val result: Either<ApiError, RemoteTimestampReponse?> = if (RetirementChecker.appIsRetired) {
                Either.Error(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            } else {
                try {
                    val api = api()
                    val response = api.remoteTimestamp()
                    RetirementChecker.checkAndSetApiRetirement(response.code(), response.raw().toString())
                    if (response.isSuccessful) {
                        Either.Success(response.body())
                    } else {
                        Either.Error(
                            ApiError.HttpError(
                                url = response.raw().request.url.toString(),
                                errorCode = response.code(),
                                errorMessage = response.message(),
                                errorBody = response.errorBody()?.string(),
                            )
                        )
                    }
                } catch (e: IOException) {
                    Timber.e(e)
                    Either.Error(ApiError.NetworkError)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Timber.e(e)
                    Either.Error(ApiError.FailedToParse(e))
                }
            }
            // Only network errors are retried, after a fixed delay
            if (result !is Either.Error || !result.value.isNetworkError) return result
            delay(retryDelay.toMillis())
            attemptsLeft--
        }
        return Either.Error(ApiError.NetworkError)
    }

    /**
     * Fetches user info for the given access token, with up to six attempts.
     */
    public suspend fun getUserInfo(
        accessToken: String,
    ): Either<ApiError, RemoteUserInfoResponse?> {
        val retryDelay = Duration.ofSeconds(1L)
        if (RetirementChecker.appIsRetired) return RetirementChecker.retirementStandardError()
        var attemptsLeft = 5
        while (attemptsLeft >= 0) {
            val result: Either<ApiError, RemoteUserInfoResponse?> = if (RetirementChecker.appIsRetired) {
                Either.Error(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            } else {
                try {
                    val api = api()
                    // The token is sent as a Bearer authorization value, so callers pass the bare
                    // token without the "Bearer " prefix, which would otherwise appear twice.
                    val response = api.userInfo("Bearer $accessToken")
                    RetirementChecker.checkAndSetApiRetirement(response.code(), response.raw().toString())
                    if (response.isSuccessful) Either.Success(response.body())
                    else Either.Error(
                        ApiError.HttpError(
                            url = response.raw().request.url.toString(),
                            errorCode = response.code(),
                            errorMessage = response.message(),
                            errorBody = response.errorBody()?.string(),
                        )
                    )
                } catch (e: IOException) {
                    Timber.e(e)
                    Either.Error(ApiError.NetworkError)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Timber.e(e)
                    Either.Error(ApiError.FailedToParse(e))
                }
            }
            // Only network errors are retried, after a fixed delay
            if (result !is Either.Error || !result.value.isNetworkError) return result
            delay(retryDelay.toMillis())
            attemptsLeft--
        }
        return Either.Error(ApiError.NetworkError)
    }

    /**
     * Exchanges a code and an assertion for tokens, sending the caller's redirect URI and the
     * environment-dependent scope string, with up to six attempts.
     */
    public suspend fun telriTraCodeExchange(
        code: String,
        redirectUri: String,
        assertion: String,
    ): Either<ApiError, RemoteTelriTraTokenExchangeResponse?> {
        val retryDelay = Duration.ofSeconds(1L)
        if (RetirementChecker.appIsRetired) return RetirementChecker.retirementStandardError()
        var attemptsLeft = 5
        while (attemptsLeft >= 0) {
            val result: Either<ApiError, RemoteTelriTraTokenExchangeResponse?> = if (RetirementChecker.appIsRetired) {
                Either.Error(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            } else {
                try {
                    val api = api()
                    // Unlike the BankID exchanges, this one also sends scopes, joined with single
                    // spaces in the same way as auth and refreshToken.
                    val response = api.telriTraCodeExchange(
                        clientId = iamClient.id,
                        redirectUri = redirectUri,
                        code = code,
                        assertion = assertion,
                        scope = iamClient.scopes(iamApiEnvironment).joinToString(" "),
                    )
                    RetirementChecker.checkAndSetApiRetirement(response.code(), response.raw().toString())
                    if (response.isSuccessful) Either.Success(response.body())
                    else Either.Error(
                        ApiError.HttpError(
                            url = response.raw().request.url.toString(),
                            errorCode = response.code(),
                            errorMessage = response.message(),
                            errorBody = response.errorBody()?.string(),
                        )
                    )
                } catch (e: IOException) {
                    Timber.e(e)
                    Either.Error(ApiError.NetworkError)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Timber.e(e)
                    Either.Error(ApiError.FailedToParse(e))
                }
            }
            // Only network errors are retried, after a fixed delay
            if (result !is Either.Error || !result.value.isNetworkError) return result
            delay(retryDelay.toMillis())
            attemptsLeft--
        }
        // Returned when the final of the 6 telriTraCodeExchange attempts also failed at the network
        // level.
        return Either.Error(ApiError.NetworkError)
    }

    /**
     * Requests a refresh using an assertion and the space-joined scopes. No client id is sent, and
     * only one attempt is made.
     */
    public suspend fun refreshToken(
        assertion: String,
    ): Either<ApiError, RemoteTokenRefreshSystem?> {
        val retryDelay = Duration.ofSeconds(1L)
        if (RetirementChecker.appIsRetired) return RetirementChecker.retirementStandardError()
        // Zero means one attempt. A network failure still waits one second before the NetworkError
        // is returned, matching auth.
        var attemptsLeft = 0
        while (attemptsLeft >= 0) {
            val result: Either<ApiError, RemoteTokenRefreshSystem?> = if (RetirementChecker.appIsRetired) {
                Either.Error(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            } else {
                try {
                    val api = api()
                    // Only assertion and scope go to the endpoint. Any client identification would
                    // have to be inside the assertion or added by the Retrofit setup.
                    val response = api.refreshToken(
                        assertion = assertion,
                        scope = iamClient.scopes(iamApiEnvironment).joinToString(" "),
                    )
                    RetirementChecker.checkAndSetApiRetirement(response.code(), response.raw().toString())
                    if (response.isSuccessful) Either.Success(response.body())
                    else Either.Error(
                        ApiError.HttpError(
                            url = response.raw().request.url.toString(),
                            errorCode = response.code(),
                            errorMessage = response.message(),
                            errorBody = response.errorBody()?.string(),
                        )
                    )
                } catch (e: IOException) {
                    Timber.e(e)
                    Either.Error(ApiError.NetworkError)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Timber.e(e)
                    Either.Error(ApiError.FailedToParse(e))
                }
            }
            // Only network errors are retried, after a fixed delay
            if (result !is Either.Error || !result.value.isNetworkError) return result
            delay(retryDelay.toMillis())
            attemptsLeft--
        }
        return Either.Error(ApiError.NetworkError)
    }

    /**
     * It has no visibility modifier, so it is public by Kotlin's default, like the methods marked
     * public. It sends the access token as a Bearer value together with the user id, with up to
     * six attempts.
     */
    suspend fun levelDown(accessToken: String, userId: String): Either<ApiError, Unit?> {
        val retryDelay = Duration.ofSeconds(1L)
        if (RetirementChecker.appIsRetired) return RetirementChecker.retirementStandardError()
        var attemptsLeft = 5
        while (attemptsLeft >= 0) {
            val result: Either<ApiError, Unit?> = if (RetirementChecker.appIsRetired) {
                Either.Error(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            } else {
                try {
                    val api = api()
                    // Each retry sends the same token and user id again, so repeated requests must
                    // be acceptable to the endpoint.
                    val response = api.levelDown("Bearer $accessToken", userId)
                    RetirementChecker.checkAndSetApiRetirement(response.code(), response.raw().toString())
                    if (response.isSuccessful) Either.Success(response.body())
                    else Either.Error(
                        ApiError.HttpError(
                            url = response.raw().request.url.toString(),
                            errorCode = response.code(),
                            errorMessage = response.message(),
                            errorBody = response.errorBody()?.string(),
                        )
                    )
                } catch (e: IOException) {
                    Timber.e(e)
                    Either.Error(ApiError.NetworkError)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Timber.e(e)
                    Either.Error(ApiError.FailedToParse(e))
                }
            }
            // Only network errors are retried, after a fixed delay
            if (result !is Either.Error || !result.value.isNetworkError) return result
            delay(retryDelay.toMillis())
            attemptsLeft--
        }
        return Either.Error(ApiError.NetworkError)
    }

    /**
     * Registers a device under the access token, with up to six attempts.
     */
    public suspend fun registerDevice(
        accessToken: String,
        deviceRegistration: DeviceRegistration,
    ): Either<ApiError, Unit?> {
        val retryDelay = Duration.ofSeconds(1L)
        if (RetirementChecker.appIsRetired) return RetirementChecker.retirementStandardError()
        var attemptsLeft = 5
        while (attemptsLeft >= 0) {
            val result: Either<ApiError, Unit?> = if (RetirementChecker.appIsRetired) {
                Either.Error(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            } else {
                try {
                    val api = api()
                    // The DeviceRegistration object is passed straight to the API call and resent
                    // unchanged on each retry. A network failure after the server has already
                    // stored it leads to a second registration request.
                    val response = api.registerDevice("Bearer $accessToken", deviceRegistration)
                    RetirementChecker.checkAndSetApiRetirement(response.code(), response.raw().toString())
                    if (response.isSuccessful) Either.Success(response.body())
                    else Either.Error(
                        ApiError.HttpError(
                            url = response.raw().request.url.toString(),
                            errorCode = response.code(),
                            errorMessage = response.message(),
                            errorBody = response.errorBody()?.string(),
                        )
                    )
                } catch (e: IOException) {
                    Timber.e(e)
                    Either.Error(ApiError.NetworkError)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Timber.e(e)
                    Either.Error(ApiError.FailedToParse(e))
                }
            }
            // Only network errors are retried, after a fixed delay
            if (result !is Either.Error || !result.value.isNetworkError) return result
            delay(retryDelay.toMillis())
            attemptsLeft--
        }
        return Either.Error(ApiError.NetworkError)
    }

    /**
     * Deletes the device with the given id under the access token, with up to six attempts.
     */
    public suspend fun deleteDevice(
        accessToken: String,
        deviceId: String,
    ): Either<ApiError, Unit?> {
        val retryDelay = Duration.ofSeconds(1L)
        if (RetirementChecker.appIsRetired) return RetirementChecker.retirementStandardError()
        var attemptsLeft = 5
        while (attemptsLeft >= 0) {
            val result: Either<ApiError, Unit?> = if (RetirementChecker.appIsRetired) {
                Either.Error(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            } else {
                try {
                    val api = api()
                    // A retry after a network failure may reach the server after the first request
                    // already deleted the device. The HTTP error that comes back in that case is
                    // not retried.
                    val response = api.deleteDevice("Bearer $accessToken", deviceId)
                    RetirementChecker.checkAndSetApiRetirement(response.code(), response.raw().toString())
                    if (response.isSuccessful) Either.Success(response.body())
                    else Either.Error(
                        ApiError.HttpError(
                            url = response.raw().request.url.toString(),
                            errorCode = response.code(),
                            errorMessage = response.message(),
                            errorBody = response.errorBody()?.string(),
                        )
                    )
                } catch (e: IOException) {
                    Timber.e(e)
                    Either.Error(ApiError.NetworkError)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Timber.e(e)
                    Either.Error(ApiError.FailedToParse(e))
                }
            }
            // Only network errors are retried, after a fixed delay
            if (result !is Either.Error || !result.value.isNetworkError) return result
            delay(retryDelay.toMillis())
            attemptsLeft--
        }
        return Either.Error(ApiError.NetworkError)
    }

    /**
     * Updates an existing device registration, with up to six attempts.
     */
    public suspend fun refreshRegisteredDevice(
        accessToken: String,
        refreshDeviceRegistration: RefreshDeviceRegistration,
    ): Either<ApiError, Unit?> {
        val retryDelay = Duration.ofSeconds(1L)
        if (RetirementChecker.appIsRetired) return RetirementChecker.retirementStandardError()
        var attemptsLeft = 5
        while (attemptsLeft >= 0) {
            val result: Either<ApiError, Unit?> = if (RetirementChecker.appIsRetired) {
                Either.Error(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            } else {
                try {
                    val api = api()
                    // The device id for the request comes from the registration's
                    // appInstallationId. The id and the body therefore always share one source and
                    // cannot disagree.
                    val response = api.refreshRegisteredDevice(
                        authorization = "Bearer $accessToken",
                        deviceId = refreshDeviceRegistration.appInstallationId,
                        refreshDeviceRegistration = refreshDeviceRegistration,
                    )
                    RetirementChecker.checkAndSetApiRetirement(response.code(), response.raw().toString())
                    if (response.isSuccessful) Either.Success(response.body())
                    else Either.Error(
                        ApiError.HttpError(
                            url = response.raw().request.url.toString(),
                            errorCode = response.code(),
                            errorMessage = response.message(),
                            errorBody = response.errorBody()?.string(),
                        )
                    )
                } catch (e: IOException) {
                    Timber.e(e)
                    Either.Error(ApiError.NetworkError)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Timber.e(e)
                    Either.Error(ApiError.FailedToParse(e))
                }
            }
            // Only network errors are retried, after a fixed delay
            if (result !is Either.Error || !result.value.isNetworkError) return result
            delay(retryDelay.toMillis())
            attemptsLeft--
        }
        // Reached after six network failures in a row, about six seconds of delays after the first
        // attempt.
        return Either.Error(ApiError.NetworkError)
    }
}
