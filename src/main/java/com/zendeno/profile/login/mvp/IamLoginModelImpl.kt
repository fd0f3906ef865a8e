package com.zendeno.profile.login.mvp

import android.content.Context
import android.net.Uri
import android.webkit.CookieManager
import com.melsanor.apputils.common.concurrent.ThreadUtils
import com.melsanor.apputils.common.concurrent.isOnMainThread
import com.zendeno.api.IamClient
import com.zendeno.api.iamRedirectUri
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.errorreporting.ErrorReporting
import com.zendeno.common.errorreporting.log
import com.zendeno.common.preferences.Preferences
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.common.preferences.encrypted.isLoggedIn
import com.zendeno.common.preferences.shouldBeShown
import com.zendeno.iam.AccountCreateInfo
import com.zendeno.iam.IamRepository
import com.zendeno.iam.UserIdError
import com.zendeno.iam.api.IamApiEnvironment
import com.zendeno.iam.extractPNSecureSessionId
import com.zendeno.iam.scopes
import com.zendeno.profile.AgreementsRepository
import com.zendeno.syncer.RefreshRepository
import com.zendeno.tracking.repository.TrackingSyncerDbManager
import com.zendeno.tracking.repository.bff.BffDbManager
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.android.scopes.FragmentScoped
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.suspendCancellableCoroutine
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ResponseTypeValues
import org.threeten.bp.Instant
import timber.log.Timber

/**
 * One instance lives per fragment scope. Call initAuthService before getAuthState and call
 * disposeAuthService when done, because both use the lateinit authService. The other methods
 * delegate to repositories and do not need it.
 */
@FragmentScoped
internal class IamLoginModelImpl @Inject constructor(
  @ApplicationContext private val context: Context,
  private val preferencesRepository: PreferencesRepository,
  private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
  private val iamRepository: IamRepository,
  private val iamClient: IamClient,
  private val iamApiEnvironment: IamApiEnvironment,
  private val bffDbManager: BffDbManager,
  private val trackingSyncerDbManager: TrackingSyncerDbManager,
  private val refreshRepository: RefreshRepository,
  private val agreementsRepository: AgreementsRepository,
) : IamLoginModel {

  /**
   * Assigned only by initAuthService. Reading it earlier, from getAuthState or disposeAuthService,
   * throws UninitializedPropertyAccessException.
   */
  private lateinit var authService: AuthorizationService

  /**
   * Recomputed on every account-preferences emission. It is true only when partyId has a non-blank
   * value and the preferences report a logged-in user. Equal consecutive results are not filtered
   * out.
   */
  private val userLevelledUpFlow: Flow<Boolean> = encryptedPreferencesRepository
    .accountPreferencesFlow
    .mapLatest { accountPreferences ->
      val partyId = accountPreferences.partyId
      !partyId.isNullOrBlank() && accountPreferences.isLoggedIn()
    }

  /**
   * Built on first access and then reused. Two path segments are appended to the environment base
   * URL, so a base path ending in "/auth" becomes "/auth/.well-known/openid-configuration". This
   * is the discovery document that buildAuthorizationRequest fetches.
   */
  private val authenticationUri: Uri by lazy {
    Uri.parse(iamApiEnvironment.baseUrl)
      .buildUpon()
      .appendPath(".well-known")
      .appendPath("openid-configuration")
      .build()
  }

  /**
   * Makes at most three attempts. A success or a non-network error returns at once. After three
   * network errors, the last one is returned, with about three seconds spent waiting, because the
   * delay also runs after the final attempt.
   */
  override suspend fun getAuthorizationRequest(
    userEmail: String?,
  ): Either<IamLoginError, AuthorizationRequest> {
    // Always assigned before the return, since repeat runs its body at least once with a count of
    // 3.
    lateinit var response: Either<IamLoginError, AuthorizationRequest>
    val maxRetries = 3
    val initialDelay = 1_000L
    // Retries only while the request fails with a network error
    repeat(maxRetries) {
      // Inside the repeat lambda, this is the model instance, because the lambda has no receiver.
      response = buildAuthorizationRequest(userEmail, this)
      if (!response.isNetworkError()) return response
      // The wait is a fixed 1000 ms on every attempt and does not grow.
      delay(initialDelay)
    }
    return response
  }

  override suspend fun refreshParcels() {
    refreshRepository.refreshIgnoringResult()
  }

  @Suppress("EitherUnwrap")
  override suspend fun fetchAndPersistUserInfo(
    authState: AuthState,
  ): Either<IamLoginError, AccountCreateInfo?> {
    // The new tokens are stored before the repository call so that it can use them. If none is
    // available, the call can fail with NoAccessToken. The expiry is converted from epoch
    // milliseconds, and a null expiry stays null.
    encryptedPreferencesRepository.updateAccountPreferences {
      it.copy(
        accessToken = authState.accessToken,
        accessTokenExpiry = authState.accessTokenExpirationTime?.let(Instant::ofEpochMilli),
        refreshToken = authState.refreshToken,
      )
    }
    val res = iamRepository.fetchAndPersistUserInfo()
    // The device key that the token refresh signs with is registered once the user is known.
    if (res is Either.Success) iamRepository.registerDevice()
    // On any failure, all three token fields are cleared so that a failed login leaves no token
    // behind.
    if (res is Either.Error) {
      encryptedPreferencesRepository.updateAccountPreferences {
        it.copy(
          accessToken = null,
          accessTokenExpiry = null,
          refreshToken = null,
        )
      }
    }
    // Each failure writes a breadcrumb. Only an ApiError.NetworkError becomes
    // IamLoginError.NetworkError, which lets callers tell it apart. Parse errors, HTTP errors and
    // a missing access token all become GenericError.
    return when (res) {
      is Either.Success -> res
      is Either.Error -> {
        val error = res.value

        Either.Error(
          value = when (error) {
            is UserIdError.IamError -> when (error.error) {
              is ApiError.FailedToParse -> {
                ErrorReporting.logCrumb("ApiError: Failed to fetch and persist user info: ${error.error.message}")
                IamLoginError.GenericError(error.error)
              }
              is ApiError.HttpError -> {
                val httpError = error.error
                if (httpError is ApiError.HttpError) {
                  ErrorReporting.logCrumb("HTTP Error: Failed to fetch and persist user info: Code: ${httpError.errorCode} Message: ${httpError.errorMessage}")
                }
                IamLoginError.GenericError(error.error)
              }
              ApiError.NetworkError -> {
                ErrorReporting.logCrumb("NetworkError: Failed to fetch and persist user info: ${error.message}")
                // This wraps the whole UserIdError, while the GenericError branches above wrap
                // only the inner ApiError.
                IamLoginError.NetworkError(error)
              }
            }
            UserIdError.NoAccessToken -> {
              ErrorReporting.logCrumb("NoAccessToken: Failed to fetch and persist user info: ${error.message}")
              IamLoginError.GenericError(error)
            }
          },
        )
      }
    }
  }

  override suspend fun fetchAndPersistUserResidenceType() {
    agreementsRepository.fetchAndPersistUserResidenceType()
  }

  override fun isUserLevelledUpFlow(): Flow<Boolean> = userLevelledUpFlow

  override suspend fun forceAccountCreatedOnLogin(): Boolean {
    // Read once from the plain preferences, not the encrypted ones.
    return preferencesRepository.currentPreferences().forceAccountCreatedOnLogin
  }

  override fun initAuthService() {
    // Uses the application context, so the service is not tied to a fragment.
    authService = AuthorizationService(context)
  }

  override fun disposeAuthService() {
    authService.dispose()
  }

  /**
   * Marks the profile banner as dismissed if it is currently visible.
   */
  override suspend fun markProfileBannerAsClosedIfVisible() {
    // Checked against a snapshot first, so preferences are written only when the banner is
    // visible.
    val profileBanner = preferencesRepository.currentPreferences().profileBanner
    // Visible as the logged-out user saw it, before this sign-in.
    if (profileBanner != null && profileBanner.shouldBeShown(isLoggedIn = false)) {
      preferencesRepository.update {
        // Re-read inside the update. If the banner has become null by then, a new dismissed banner
        // is created instead of the write being dropped.
        val newBanner = it.profileBanner?.copy(hasBeenDismissed = true)
          ?: Preferences.ProfileBanner(hasBeenDismissed = true)
        it.copy(profileBanner = newBanner)
      }
    }
  }

  /**
   * Turns AppAuth's token-request callback into a suspend result. It is a success only when a
   * token response arrived, and any exception passed alongside it is kept in the AuthState. A null
   * response becomes GenericError, using a TokenRequestError when AppAuth supplied no exception.
   */
  override suspend fun getAuthState(
    authRes: AuthorizationResponse,
  ): Either<IamLoginError, AuthState> = suspendCancellableCoroutine { continuation ->
    try {
      authService.performTokenRequest(
        /* request = */ authRes.createTokenExchangeRequest(),
      ) { response, exception ->
        if (isOnMainThread()) {
          if (response != null) {
            continuation.resume(Either.Success(AuthState(authRes, response, exception)), null)
          } else {
            // The token exchange request is rebuilt only to log which endpoint was contacted.
            ErrorReporting.logCrumb("auth request: ${authRes.createTokenExchangeRequest().configuration.tokenEndpoint}")
            continuation.resume(Either.Error(IamLoginError.GenericError(exception ?: TokenRequestError())), null)
          }
        } else {
          ThreadUtils.getImplementation().postDelayedOnMainThread(
            Runnable {
              if (response != null) {
                continuation.resume(Either.Success(AuthState(authRes, response, exception)), null)
              } else {
                ErrorReporting.logCrumb("auth request: ${authRes.createTokenExchangeRequest().configuration.tokenEndpoint}")
                continuation.resume(Either.Error(IamLoginError.GenericError(exception ?: TokenRequestError())), null)
              }
            },
            0L,
          )
        }
      }
    } catch (t: Throwable) {
      // Catches anything thrown while the request is being started, before any callback runs, and
      // returns it as GenericError.
      t.log(customMessage = "Get Auth state failed, scope could be invalid")
      continuation.resume(Either.Error(IamLoginError.GenericError(t)), null)
    }
  }

  override suspend fun forceRefreshAccessToken() {
    // Asks for a server refresh instead of a cached token. The result is ignored.
    iamRepository.getRefreshedIamTokenWithTimeout(forceFetchFromServer = true)
  }

  override suspend fun clearBFFModifiedSince() {
    // Both modified-since values are cleared in one update.
    preferencesRepository.update { it.copy(bffModifiedSince = null, bffV2ModifiedSince = null) }
  }

  /**
   * Used only by the retry loop in getAuthorizationRequest.
   */
  private fun Either<IamLoginError, AuthorizationRequest>.isNetworkError(): Boolean {
    return when (this) {
      is Either.Success -> false
      is Either.Error -> value is IamLoginError.NetworkError
    }
  }

  private suspend fun buildAuthorizationRequest(
    userEmail: String?,
    model: IamLoginModelImpl,
  ): Either<IamLoginError, AuthorizationRequest> {
    // A null argument falls back to the stored email. An empty result still sends no login hint,
    // because of the isNullOrEmpty check below.
    val userEmailVal = userEmail ?: model.encryptedPreferencesRepository.userEmail()
    return suspendCancellableCoroutine { continuation ->
      AuthorizationServiceConfiguration.fetchFromUrl(
        model.authenticationUri,
        { serviceConfiguration, exception ->
          if (exception != null) {
            ErrorReporting.logCrumb("Failed to get OPENID configuration: ${exception.message}")
            // 3 is AppAuth's general network error code
            val error = if (exception.code == 3) {
              IamLoginError.NetworkError(exception)
            } else {
              IamLoginError.GenericError(exception)
            }
            continuation.resume(Either.Error(error), null)
          } else if (serviceConfiguration != null) {
            Timber.v("serviceConfiguration: $serviceConfiguration")
            val currentLocale = Locale.getDefault()
            val authRequestBuilder = AuthorizationRequest.Builder(
              serviceConfiguration,
              model.iamClient.id,
              ResponseTypeValues.CODE,
              iamRedirectUri,
            )
              .setScopes(model.iamClient.scopes(model.iamApiEnvironment))

            if (!userEmailVal.isNullOrEmpty()) {
              authRequestBuilder.setLoginHint(userEmailVal)
            }

            val cookieManager = CookieManager.getInstance()
            // With no session cookie for the IAM host, prompt=login asks the server to show its
            // login screen. When a session exists, no prompt is set.
            val sessionId = cookieManager.extractPNSecureSessionId(model.iamApiEnvironment.baseUrl)
            if (sessionId.isBlank()) {
              authRequestBuilder.setPrompt("login")
            }

            val authRequest = authRequestBuilder
              .setUiLocales(currentLocale.language + "-" + currentLocale.country)
              .build()
            // The coroutine resumes on whichever thread AppAuth uses to call this callback.
            continuation.resume(Either.Success(authRequest), null)
          }
        },
      )
    }
  }
}
