/*
 * Round-trips IamLoginPresenterImpl.State through LoginStateMapper.toParcelable and
 * fromParcelable. A sign-in stopped after the authorization response keeps its request, code
 * verifier, code and logging flag, but has no auth state. One with tokens keeps its auth state. An
 * empty State comes back equal to an empty State.
 */
package com.zendeno.profile.login

import android.net.Uri
import com.zendeno.api.iamRedirectUri
import com.zendeno.profile.login.mvp.IamLoginPresenterImpl
import com.zendeno.profile.login.mvp.LoginStateMapper
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ResponseTypeValues
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The sign-in's saved state (LoginStateMapper, the presenter's save and restore): a sign-in stopped
 * at any step comes back at the same step, with the same request (its PKCE verifier and state),
 * response and tokens; steps not reached come back empty.
 */
@RunWith(RobolectricTestRunner::class)
class LoginStateMapperTest {
    /**
     * The request is built once per test instance, and the response below and the assertions reuse
     * its state and code verifier.
     */
    private val request = AuthorizationRequest.Builder(
        AuthorizationServiceConfiguration(
            Uri.parse("https://account.parcels.example/oauth2/authorize"),
            Uri.parse("https://account.parcels.example/oauth2/token"),
        ),
        "client", ResponseTypeValues.CODE, iamRedirectUri,
    ).setScopes("openid").build()

    /**
     * The redirect carries code c-1 and the request's own state, as the authorization server would
     * send them back.
     */
    private val response = AuthorizationResponse.Builder(request)
        .fromUri(Uri.parse("$iamRedirectUri?code=c-1&state=${request.state}")).build()

    @Test fun aSignInWaitingForItsTokensComesBackAtTheExchangeStep() {
        val saved = LoginStateMapper.toParcelable(
            IamLoginPresenterImpl.State(authorizationRequest = request, authorizationResponse = response, hasDoneInitialLogging = true),
        )
        val back = LoginStateMapper.fromParcelable(saved)
        // The restored request is a new object, so it is compared by its JSON and its code
        // verifier rather than by identity.
        assertEquals(request.jsonSerializeString(), back.authorizationRequest!!.jsonSerializeString())
        assertEquals(request.codeVerifier, back.authorizationRequest!!.codeVerifier)
        assertEquals("c-1", back.authorizationResponse!!.authorizationCode)
        assertNull(back.authState)
        assertEquals(true, back.hasDoneInitialLogging)
        // The user-info flag was never set, so it must come back false.
        assertEquals(false, back.hasFetchedAndPersistedUserInfo)
    }

    @Test fun aSignInWithTokensKeepsThemAndANewOneStaysEmpty() {
        val authState = AuthState(response, null)
        val back = LoginStateMapper.fromParcelable(
            LoginStateMapper.toParcelable(IamLoginPresenterImpl.State(request, response, authState, hasFetchedAndPersistedUserInfo = true)),
        )
        assertEquals(authState.jsonSerializeString(), back.authState!!.jsonSerializeString())
        assertEquals(true, back.hasFetchedAndPersistedUserInfo)

        // Equality with a default State shows that every field left unset comes back at its
        // default value.
        assertEquals(IamLoginPresenterImpl.State(), LoginStateMapper.fromParcelable(LoginStateMapper.toParcelable(IamLoginPresenterImpl.State())))
    }
}
