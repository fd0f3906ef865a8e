/*
 * Runs an OpenID login with AppAuth in stages. It builds an authorization request, shows a sign-in
 * web view, turns the redirect URL into an authorization response and exchanges that for an auth
 * state. It then fetches and persists user info, refreshes dependent data and reports login or
 * sign-up. Progress lives in an immutable State that is replaced by copies and saved and restored
 * with the presenter, so resumeLoginFlow can continue at the first missing stage on each start or
 * retry. The model's auth service is set up on attach and disposed on detach, and init must run
 * before success is logged because origin is lateinit.
 */
package com.zendeno.profile.login.mvp

import android.net.Uri
import android.os.Parcelable
import com.melsanor.apputils.common.mvp.BasePresenter
import com.melsanor.apputils.common.mvp.startedScope
import com.melsanor.apputils.common.mvp.stateRestoration
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.either.Either
import com.zendeno.common.either.fold
import com.zendeno.common.errorreporting.log
import dagger.hilt.android.scopes.FragmentScoped
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse

@FragmentScoped
internal class IamLoginPresenterImpl @Inject constructor(
    model: IamLoginModel,
) : BasePresenter<IamLoginView, IamLoginModel>(model), IamLoginPresenter {

    /**
     * Read in fetchUserInfoAndLogin for analytics, so it throws if a login finishes before init()
     * has set it.
     */
    private lateinit var origin: ProfileAnalytics.LoginOrigin
    private lateinit var action: ProfileAnalytics.Action
    private var userEmail: String? = null
    /**
     * Kept outside State, so it is not saved: after a restore it is false again and a stored
     * request without a response shows the web view once more.
     */
    private var signInWebViewShown = false
    private var state = State()

    init {
        stateRestoration {
            restoreState { parcelable: Parcelable? ->
                if (parcelable != null) {
                    // The cast assumes the saved value is the ParcelableState produced by
                    // saveState below.
                    this@IamLoginPresenterImpl.state = LoginStateMapper.fromParcelable(parcelable as ParcelableState)
                }
            }
            saveState {
                LoginStateMapper.toParcelable(state)
            }
        }
    }

    override fun onAttached() {
        super.onAttached()
        model.initAuthService()
    }

    override fun onDetached() {
        super.onDetached()
        model.disposeAuthService()
    }

    override fun onStarted() {
        super.onStarted()
        resumeLoginFlow()
    }

    override fun init(
        origin: ProfileAnalytics.LoginOrigin,
        action: ProfileAnalytics.Action,
        userEmail: String?,
    ) {
        this.origin = origin
        this.action = action
        this.userEmail = userEmail
        // Logs one attempt event for the known actions; any other action logs nothing.
        if (!state.hasDoneInitialLogging) {
            when (this.action) {
                ProfileAnalytics.Action.Login -> ProfileAnalytics.logLoginAttempt(origin)
                ProfileAnalytics.Action.SignUp -> ProfileAnalytics.logSignUpAttempt(origin)
                ProfileAnalytics.Action.SignUpOrLogin -> ProfileAnalytics.logSignUpOrLogInAttempt(origin)
                else -> {}
            }
        }
    }

    override fun onAuthorizationResponseUrlReceived(url: String) {
        val authorizationResponse =
            AuthorizationResponse.Builder(state.authorizationRequest!!).fromUri(Uri.parse(url)).build()
        state = state.copy(authorizationResponse = authorizationResponse)

        fetchAuthState(authorizationResponse)
    }

    override fun onTryAgainClicked() {
        resumeLoginFlow()
    }

    private fun resumeLoginFlow() {
        val authorizationRequest: AuthorizationRequest? = state.authorizationRequest
        val authorizationResponse: AuthorizationResponse? = state.authorizationResponse
        val authState: AuthState? = state.authState
        // Only the first matching branch runs, so the stages are tried in order. For example, with
        // a request stored, no response yet and the web view already shown, no branch before the
        // Unit one matches, so nothing happens.
        when {
            authorizationRequest == null -> {
                requestAuthorization()
            }
            authorizationResponse == null && !signInWebViewShown -> {
                signInWebViewShown = true
                view.showSignInWebView(authorizationRequest)
            }
            authState == null && authorizationResponse != null -> {
                fetchAuthState(authorizationResponse)
            }
            // Still waiting for the redirect URL from the web view.
            authState == null -> Unit
            !state.hasFetchedAndPersistedUserInfo -> {
                fetchUserInfoAndLogin(authState)
            }
        }
    }

    private fun requestAuthorization() {
        // On failure the request stays null, so Try again restarts from requestAuthorization.
        startedScope.launch {
            view.showLoading()

            model.getAuthorizationRequest(userEmail).fold({
                it.log("Failed to get authorization request")
                view.onError(it)
            }, { authorizationRequest ->
                signInWebViewShown = true
                state = state.copy(authorizationRequest = authorizationRequest)
                view.showSignInWebView(authorizationRequest)
            })
        }
    }

    private fun fetchAuthState(authorizationResponse: AuthorizationResponse) {
        // The response was already stored in state by the caller, so if it is skipped here,
        // resumeLoginFlow fetches it on the next start.
        if (!isStarted) return

        startedScope.launch {
            view.showLoading()

            model.getAuthState(authorizationResponse).fold({
                it.log("Failed to get auth state")
                view.onError(it)
            }, { authState ->
                state = state.copy(authState = authState)
                fetchUserInfoAndLogin(authState)
            })
        }
    }

    private fun fetchUserInfoAndLogin(authState: AuthState) {
        // A prefilled email passed to init marks the login as PrefilledEmail in analytics.
        val loginType =
            if (userEmail != null) ProfileAnalytics.LoginType.PrefilledEmail else ProfileAnalytics.LoginType.Email

        startedScope.launch {
            view.showLoading()

            model.fetchAndPersistUserInfo(authState).fold({ error ->
                error.log("Failed to fetch and persist user info")
                view.onError(error)
            }, { userInfo ->
                model.clearBFFModifiedSince()
                model.refreshParcels()
                model.forceRefreshAccessToken()
                model.markProfileBannerAsClosedIfVisible()
                if (model.isUserLevelledUpFlow().first()) {
                    model.fetchAndPersistUserResidenceType()
                }
                // Recorded before reporting success, so a later resumeLoginFlow skips the final
                // stage instead of logging in again.
                state = state.copy(hasFetchedAndPersistedUserInfo = true)
                // An account created less than a minute ago counts as a sign-up
                if (userInfo != null && userInfo.secondsSinceCreation < 60L) {
                    ProfileAnalytics.logSignUpSuccess(origin, loginType)
                    view.onLoginSuccess(wasAutoCreated = true)
                } else if (model.forceAccountCreatedOnLogin()) {
                    ProfileAnalytics.logSignUpSuccess(origin, loginType)
                    view.onLoginSuccess(wasAutoCreated = true)
                } else {
                    ProfileAnalytics.logLoginSuccess(origin, loginType)
                    view.onLoginSuccess(wasAutoCreated = false)
                }
            })
        }
    }

    /**
     * Each non-null field marks a finished stage. resumeLoginFlow reads them in declaration order
     * to choose the next step.
     */
    data class State(
        val authorizationRequest: AuthorizationRequest? = null,
        val authorizationResponse: AuthorizationResponse? = null,
        val authState: AuthState? = null,
        val hasFetchedAndPersistedUserInfo: Boolean = false,
        val hasDoneInitialLogging: Boolean = false,
    )
}
