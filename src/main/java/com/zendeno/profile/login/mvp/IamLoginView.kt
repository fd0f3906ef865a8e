package com.zendeno.profile.login.mvp

import com.melsanor.apputils.common.mvp.PresenterView
import net.openid.appauth.AuthorizationRequest

/**
 * The sign-in screen: a loading state, the identity provider's page in a web view, an error with
 * try again, and the end of a successful sign-in.
 */
interface IamLoginView : PresenterView {
    fun showLoading()
    fun showSignInWebView(authorizationRequest: AuthorizationRequest)
    fun onError(error: IamLoginError)
    fun onLoginSuccess(wasAutoCreated: Boolean)
}
