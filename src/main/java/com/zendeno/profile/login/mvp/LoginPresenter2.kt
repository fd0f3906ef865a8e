/*
 * Drives an OAuth login built on AppAuth types in steps: get an AuthorizationRequest from the
 * model, hand it to the view, turn the URL the view reports back into an AuthorizationResponse,
 * exchange that for an AuthState, then finish the session and record analytics. Progress lives in
 * the State value, which is saved and restored through stateRestoration. Because of that,
 * resumeFlow can restart from the first unfinished step each time the presenter starts or
 * navigation finishes. Each network step runs in getStartedScope and reports failures to both
 * ErrorUtils and the view.
 */
package com.zendeno.profile.login.mvp

import app.analytics2.ProfileAnalytics
import android.net.Uri
import android.os.Parcelable
import dispatch.ApiResult
import app.errorreporting.ErrorUtils
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import presenter.Presenter
import presenter.getStartedScope
import presenter.stateRestoration

class LoginPresenter2(model: LoginPresenter) : Presenter<LoginPresenter, LoginView>(model), LoginNavigator {

    /**
     * Set only by openAuthorizationPage and read in completeLogin for analytics, so that call must
     * come before completeLogin reaches tracking, or the lateinit read throws.
     */
    private lateinit var origin: ProfileAnalytics.ProfileOrigin
    private var action: ProfileAnalytics.LoginFlow? = null
    private var loginHint: String? = null
    /**
     * Kept outside State, so it is not saved; after restoration it is false again, and resumeFlow
     * shows the stored request once more if no response was recorded.
     */
    private var authRequestSent = false
    /**
     * Replaced through copy at each step rather than changed in place, and this whole value is
     * what the save and restore hooks map to and from ParcelableState.
     */
    private var state: State = State()

    data class State(
        val authorizationRequest: AuthorizationRequest? = null,
        val authorizationResponse: AuthorizationResponse? = null,
        val authState: AuthState? = null,
        val hasFetchedAndPersistedUserInfo: Boolean = false,
        val hasDoneInitialLogging: Boolean = false
    )

    private class RestoreStateConsumer(
        private val presenter: LoginPresenter2
    ) : (Parcelable?) -> Unit {
        // A null bundle leaves the current default State untouched; a non-null one must be a
        // ParcelableState or the cast throws.
        override fun invoke(state: Parcelable?) {
            state?.let { parcelable ->
                presenter.state = LoginStateMapper.fromParcelable(parcelable as ParcelableState)
            }
        }
    }

    private class SaveStateSupplier(
        private val presenter: LoginPresenter2
    ) : () -> ParcelableState {
        override fun invoke(): ParcelableState {
            return LoginStateMapper.toParcelable(presenter.state)
        }
    }

    init {
        // Both hooks hold this presenter and read or write its state field when saving or
        // restoring happens, not at registration.
        stateRestoration {
            setRestoreState(RestoreStateConsumer(this@LoginPresenter2))
            setSaveState(SaveStateSupplier(this@LoginPresenter2))
        }
    }

    override fun onAttached() {
        super.onAttached()
        model.clearSession()
    }

    override fun onDetached() {
        super.onDetached()
        model.onLoginStarted()
    }

    override fun onStarted() {
        super.onStarted()
        resumeFlow()
    }

    override fun openAuthorizationPage(
        origin: ProfileAnalytics.ProfileOrigin,
        action: ProfileAnalytics.LoginFlow,
        loginHint: String?
    ) {
        this.origin = origin
        this.action = action
        this.loginHint = loginHint

        // Attempt tracking runs only while hasDoneInitialLogging is false; the flag is part of
        // State, so a restored value decides this too.
        if (!state.hasDoneInitialLogging) {
            when (action) {
                ProfileAnalytics.LoginFlow.Login -> {
                    ProfileAnalytics.trackLoginAttempt(origin)
                }
                ProfileAnalytics.LoginFlow.SignUp -> {
                    ProfileAnalytics.trackSignUpAttempt(origin)
                }
                ProfileAnalytics.LoginFlow.SignUpOrLogin -> {
                    ProfileAnalytics.trackSignUpOrLoginAttempt(origin)
                }
                else -> {}
            }
        }
    }

    override fun finishNavigation() {
        resumeFlow()
    }

    override fun showMessage(url: String) {
        // Requires a request already stored in state; with none, the !! throws.
        val authRequest = state.authorizationRequest!!
        val authResponse = AuthorizationResponse.Builder(authRequest)
            .fromUri(Uri.parse(url))
            .build()

        // Storing the response before processing lets resumeFlow retry the exchange if
        // processAuthResponse cannot launch now.
        state = state.copy(authorizationResponse = authResponse)
        processAuthResponse(authResponse)
    }

    // Continues the login flow from the first step that is not done yet
    private fun resumeFlow() {
        val authRequest = state.authorizationRequest
        val authResponse = state.authorizationResponse
        val authState = state.authState

        // Checks run in order and each branch returns, so at most one step starts per call.
        // Example: request stored, response null, authRequestSent true; no branch matches and the
        // flow waits for showMessage.
        if (authRequest == null) {
            fetchAuthorizationRequest()
            return
        }

        if (authResponse == null && !authRequestSent) {
            authRequestSent = true
            view.showAuthorizationResponse(authRequest)
            return
        }

        if (authState == null && authResponse != null) {
            processAuthResponse(authResponse)
            return
        }

        if (authState != null && !state.hasFetchedAndPersistedUserInfo) {
            completeLogin(authState)
            return
        }
    }

    private fun fetchAuthorizationRequest() {
        getStartedScope().launch {
            view.showLoginSuccess()
            when (val apiResult = model.submitLoginCode(loginHint = loginHint)) {
                is ApiResult.Success -> {
                    val authRequest = apiResult.value
                    authRequestSent = true
                    // authRequestSent is set along with the stored request, so a later resumeFlow
                    // treats the request as already shown and does not show it again.
                    state = state.copy(authorizationRequest = authRequest)
                    view.showAuthorizationResponse(authRequest)
                }

                is ApiResult.Failure -> {
                    val error = apiResult.error
                    ErrorUtils.reportError(error, "Failed to get authorization request")
                    view.showError(error)
                }
            }
        }
    }

    private fun processAuthResponse(authResponse: AuthorizationResponse) {
        // When not started, nothing launches, and the stored response stays for the third branch
        // of resumeFlow on the next start.
        if (isStarted()) {
            getStartedScope().launch {
                view.showLoginSuccess()
                when (val apiResult = model.handleAuthResponse(authResponse)) {
                    is ApiResult.Success -> {
                        val authState = apiResult.value
                        state = state.copy(authState = authState)
                        completeLogin(authState)
                    }

                    is ApiResult.Failure -> {
                        val error = apiResult.error
                        ErrorUtils.reportError(error, "Failed to get auth state")
                        view.showError(error)
                    }
                }
            }
        }
    }

    private fun completeLogin(authState: AuthState) {
        // The analytics login type depends only on whether openAuthorizationPage received a
        // non-null hint.
        val loginType = if (loginHint != null) {
            ProfileAnalytics.LoginType.PrefilledEmail
        } else {
            ProfileAnalytics.LoginType.Email
        }

        getStartedScope().launch {
            view.showLoginSuccess()
            when (val apiResult = model.exchangeAuthorization(authState)) {
                is ApiResult.Success -> {
                    val session = apiResult.value
                    // These model calls run one after another inside the coroutine, all before the
                    // sign-up or login decision.
                    model.loadLoginConfig()
                    model.checkLoginState()
                    model.fetchUserInfo()
                    model.logout()

                    // first() suspends until the flow emits and uses only that first value.
                    if (model.getLoginFlow().first()) {
                        model.refreshSession()
                    }

                    // && binds tighter than ||, so this reads as (session present and expiresIn
                    // below 60) or loadAccountStatus(). Example: expiresIn 30 picks the sign-up
                    // branch without calling loadAccountStatus; a null session or expiresIn 3600
                    // leaves the choice to loadAccountStatus.
                    if (session != null && session.expiresIn < 60 || model.loadAccountStatus()) {
                        ProfileAnalytics.trackSignUpWithType(origin, loginType)
                        view.setLoading(true)
                    } else {
                        ProfileAnalytics.trackLogin(origin, loginType)
                        view.setLoading(false)
                    }
                    // Set only on success, so after a failure the last branch of resumeFlow calls
                    // completeLogin again on the next start.
                    state = state.copy(hasFetchedAndPersistedUserInfo = true)
                }

                is ApiResult.Failure -> {
                    val error = apiResult.error
                    ErrorUtils.reportError(error, "Failed to fetch and persist user info")
                    view.showError(error)
                }
            }
        }
    }
}
