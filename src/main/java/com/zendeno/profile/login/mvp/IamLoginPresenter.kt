package com.zendeno.profile.login.mvp

import com.melsanor.apputils.common.mvp.Presenter
import com.zendeno.common.analytics.ProfileAnalytics

/**
 * Runs the OpenID sign-in: authorization request, the redirect from the web view, token exchange
 * and the user info.
 */
interface IamLoginPresenter : Presenter<IamLoginView> {
    fun init(origin: ProfileAnalytics.LoginOrigin, action: ProfileAnalytics.Action, userEmail: String?)
    fun onAuthorizationResponseUrlReceived(url: String)
    fun onTryAgainClicked()
}
