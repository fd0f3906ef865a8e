/*
 * Implements LoginPresenter with an OpenID Connect authorization-code login built on AppAuth,
 * keeping the encrypted account store and app preferences in step. submitLoginCode reads the
 * provider configuration from the IAM base URL and builds an AuthorizationRequest.
 * handleAuthResponse exchanges the returned code for tokens through authService, and
 * exchangeAuthorization stores those tokens and loads user info. authService is created only in
 * clearSession, so clearSession must run before handleAuthResponse or onLoginStarted, and
 * onLoginStarted disposes it. loginFlow derives the logged-in state from the account stream, and
 * the remaining methods hand their work to repositories.
 */
package com.zendeno.profile.login.mvp

import account.EncryptedPreferencesRepository
import account.hasAccessToken
import android.content.Context
import android.net.Uri
import android.webkit.CookieManager
import androidx.core.net.toUri
import app.api3.ParcelRepository
import app.auth.ApiScopes
import tracking.bff.ShipmentRepository
import com.zendeno.common.either.ApiError
import com.zendeno.iam.IamTokenManager
import com.zendeno.iam.TokenRefreshSupport
import com.zendeno.iam.UserIdError
import app.config4.ReceiverEnvironment
import app.config4.RedirectUris
import dispatch.ApiResult
import app.iam.ServiceEnvironment
import app.errorreporting.ErrorReporter
import errorreporting.reportError
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.ErrorLogger
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ResponseTypeValues
import app.preferences.OrderService
import app.preferences.Preferences
import preferences.shouldPersist
import refresh.RefreshRepository
import sync.ShipmentSyncRepository
import threading.MainThreadHandler
import threading.ThreadUtils
import time.Timestamp

class LoginInteractor(
    private val context: Context,
    private val preferencesRepository: OrderService,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val iamRepository: IamTokenManager,
    private val iamClient: ReceiverEnvironment,
    private val iamApiEnvironment: ServiceEnvironment,
    private val bffDbManager: ShipmentRepository,
    private val trackingSyncerDbManager: ShipmentSyncRepository,
    private val refreshRepository: RefreshRepository,
    private val agreementsRepository: ParcelRepository
) : LoginPresenter {

    /**
     * Set only by clearSession; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var authService: AuthorizationService

    /**
     * Built on first use and then cached: the IAM base URL with the two path segments
     * ".well-known" and "openid-configuration" appended, which is the discovery document AppAuth
     * fetches.
     */
    private val authenticationUriLazy = lazy {
        iamApiEnvironment.baseUrl.toUri()
            .buildUpon()
            .appendPath(".well-known")
            .appendPath("openid-configuration")
            .build()
    }

    private val authenticationUri: Uri get() = authenticationUriLazy.value

    /**
     * Emits true only when the stored account has a non-null, non-blank userId and an access
     * token; mapLatest drops an unfinished mapping when a newer account value arrives.
     */
    override val loginFlow: Flow<Boolean> = encryptedPreferencesRepository.accountFlow()
        .mapLatest { account ->
            val userId = account.userId
            userId != null && userId.isNotBlank() && account.hasAccessToken
        }

    override suspend fun refreshSession() {
        agreementsRepository.load()
    }

    override suspend fun fetchUserInfo() {
        // Passes runIfNotLoggedIn = true, so the call is made even while no user is logged in.
        iamRepository.runExclusive(runIfNotLoggedIn = true)
    }

    override suspend fun loadAccountStatus(): Boolean =
        preferencesRepository.readData().forceAccountCreatedOnLogin

    override fun clearSession() {
        // Makes a new AuthorizationService on each call; any earlier instance is not disposed
        // here.
        authService = AuthorizationService(context)
    }

    /**
     * Makes at most three attempts and retries only when the failure is
     * IamLoginError.NetworkError, waiting one second after each. Three network failures in a row
     * cost about three seconds of delay, and the last failure is returned.
     */
    override suspend fun submitLoginCode(code: String?): ApiResult<AuthorizationRequest, IamLoginError> {
        var retryAttempts = 0
        // The loop condition is true on entry, so this is assigned before it is read.
        lateinit var response: ApiResult<AuthorizationRequest, IamLoginError>

        while (retryAttempts < 3) {
            response = fetchAuthorizationResponse(code)
            if (!response.isNetworkError()) {
                return response
            } else {
                delay(1_000)
                retryAttempts++
            }
        }

        return response
    }

    private suspend fun fetchAuthorizationResponse(code: String?): ApiResult<AuthorizationRequest, IamLoginError> {

        // An explicit code takes precedence; otherwise the auth code saved in encrypted
        // preferences becomes the login hint.
        val loginHint = code ?: encryptedPreferencesRepository.getAuthCode()

        // Suspends until the discovery callback resumes the continuation with either a failure or
        // a built request.
        return suspendCancellableCoroutine { continuation ->
            AuthorizationServiceConfiguration.fetchFromUrl(authenticationUri) { serviceConfiguration, ex ->
                if (ex != null) {
                    ErrorReporter.instance.log("Failed to get OPENID configuration: ${ex.message}")
                    continuation.resume(
                        ApiResult.Failure(
                            // Code 3 marks a network failure
                            if (ex.code == 3) {
                                IamLoginError.NetworkError(error = ex)
                            } else {
                                IamLoginError.GenericError(error = ex)
                            }
                        ),
                        null
                    )
                } else if (serviceConfiguration != null) {
                    ErrorLogger.debug("serviceConfiguration: $serviceConfiguration")
                    val redirectUri = RedirectUris.redirectUri
                    val locale = Locale.getDefault()
                    val builder = AuthorizationRequest.Builder(
                        serviceConfiguration,
                        iamClient.id,
                        ResponseTypeValues.CODE,
                        redirectUri
                    )
                        .setScopes(ApiScopes.scopesFor(iamClient, iamApiEnvironment))
                    // A null or empty hint is left out of the request.
                    if (loginHint.isNullOrEmpty().not()) {
                        builder.setLoginHint(loginHint)
                    }
                    val webCookieManager = CookieManager.getInstance()
                    // Looks for a secure session cookie that the WebView holds for the IAM host.
                    val sessionId = TokenRefreshSupport.getSecureSessionId(webCookieManager, iamApiEnvironment.baseUrl)
                    // Without that session cookie, prompt=login asks the provider to show its
                    // credentials screen.
                    if (sessionId.isBlank()) {
                        builder.setPrompt("login")
                    }
                    // UI locale is language and country joined by a hyphen, e.g. German in Germany
                    // gives "de-DE".
                    val authRequest = builder
                        .setUiLocales(locale.language + "-" + locale.country)
                        .build()

                    continuation.resume(ApiResult.Success(authRequest), null)
                }
            }
        }
    }

    /**
     * Decides whether submitLoginCode retries: successes and non-network failures end the loop.
     */
    private fun ApiResult<AuthorizationRequest, IamLoginError>.isNetworkError(): Boolean = when (this) {
        is ApiResult.Success -> false
        is ApiResult.Failure -> this.error is IamLoginError.NetworkError
    }

    override fun onLoginStarted() {
        // Releases the service created by clearSession; a later token exchange needs clearSession
        // to run again first.
        authService.dispose()
    }

    override suspend fun exchangeAuthorization(authState: AuthState): ApiResult<Unit, IamLoginError> {
        // The tokens are written before the user-info fetch, and a missing expiry time stays null
        // instead of becoming a timestamp.
        encryptedPreferencesRepository.updateAccount { prev ->
            prev.copy(
                accessToken = authState.accessToken,
                expiresAt = authState.accessTokenExpirationTime?.let { Timestamp.ofEpochMillis(it) },
                refreshToken = authState.refreshToken
            )
        }

        val result = iamRepository.fetchAndPersistUserInfo()

        // Making sure to reset the user given the API was not able to access the user profile.
        if (result is ApiResult.Failure) {
            // With the access token cleared, loginFlow goes back to false for this account.
            encryptedPreferencesRepository.updateAccount { prev ->
                prev.copy(
                    accessToken = null,
                    expiresAt = null,
                    refreshToken = null
                )
            }
        }

        // Only ApiError.NetworkError becomes IamLoginError.NetworkError. Parse errors, HTTP errors
        // and NoAccessToken all become GenericError after being logged, and success passes through
        // unchanged.
        return when (result) {
            is ApiResult.Failure -> when (result.error) {
                is UserIdError.IamError -> when (val error = result.error.error) {
                    is ApiError.FailedToParse -> {
                        ErrorReporter.instance.log("ApiError: Failed to fetch and persist user info: ${result.error.error.message}")
                        ApiResult.Failure(IamLoginError.GenericError(error = result.error.error))
                    }
                    ApiError.NetworkError -> {
                        ErrorReporter.instance.log("NetworkError: Failed to fetch and persist user info: ${result.error.message}")
                        ApiResult.Failure(IamLoginError.NetworkError(error = result.error))
                    }
                    is ApiError.HttpError -> {
                        ErrorReporter.instance.log("HTTP Error: Failed to fetch and persist user info: Code: ${error.errorCode} Message: ${error.errorMessage}")
                        ApiResult.Failure(IamLoginError.GenericError(error = result.error.error))
                    }
                }
                UserIdError.NoAccessToken -> {
                    ErrorReporter.instance.log("NoAccessToken: Failed to fetch and persist user info: ${result.error.message}")
                    ApiResult.Failure(IamLoginError.GenericError(error = result.error))
                }
            }
            is ApiResult.Success -> result
        }
    }

    override suspend fun checkLoginState() {
        // Any refresh result is discarded, so callers get no signal of success or failure.
        refreshRepository.refreshIgnoringResult()
    }

    override suspend fun handleAuthResponse(authResponse: AuthorizationResponse): ApiResult<AuthState, IamLoginError> {
        // Exchanges the authorization code for tokens, and the continuation resumes from the
        // AppAuth callback.
        return suspendCancellableCoroutine { continuation ->
            try {
                authService.performTokenRequest(authResponse.createTokenExchangeRequest()) { tokenResponse, exception ->
                    fun delivery() {
                        // A present token response counts as success even if an exception is also
                        // passed along, since the exception is stored inside the AuthState.
                        if (tokenResponse != null) {
                            continuation.resume(
                                ApiResult.Success(
                                    AuthState(
                                        authResponse,
                                        tokenResponse,
                                        exception
                                    )
                                ),
                                null
                            )
                        } else {
                            ErrorReporter.instance.log("auth request: ${authResponse.createTokenExchangeRequest().e()}")
                            continuation.resume(ApiResult.Failure(IamLoginError.GenericError(exception)), null)
                        }
                    }

                    if (ThreadUtils.isOnMainThread()) {
                        delivery()
                    } else {
                        MainThreadHandler.getInstance().postDelayed({
                            delivery()
                        }, 0L)
                    }
                }
            } catch (runtimeException: Throwable) {
                runtimeException.reportError("Get Auth state failed, scope could be invalid")
                continuation.resume(ApiResult.Failure(IamLoginError.GenericError(runtimeException)), null)
            }
        }
    }

    override suspend fun logout() {
        // Logout here only updates the profile banner; tokens and account data are not changed by
        // this method.
        val preferences = preferencesRepository.readData()
        preferences.profileBanner?.let { profileBanner ->
            if (profileBanner.shouldPersist(force = false)) {
                preferencesRepository.updatePreferences { prev ->
                    prev.copy(
                        profileBanner = prev.profileBanner?.copy(
                            hasBeenDismissed = true
                        ) ?: Preferences.ProfileBanner(hasBeenDismissed = true)
                    )
                }
            }
        }
    }

    override suspend fun loadLoginConfig() {
        // Sets both modified-since markers to null and leaves every other preference as it was.
        preferencesRepository.updatePreferences { prefs ->
            prefs.copy(
                bffModifiedSince = null,
                bffV2ModifiedSince = null
            )
        }
    }
}
