/*
 * View contract the login presenter drives: toggling loading, showing an authorization value, an
 * IamLoginError, or login success.
 */
package com.zendeno.profile.login.mvp;

import presenter.MvpView;

public interface LoginView extends MvpView {
    public abstract void setLoading(boolean loading);

    public abstract void showAuthorizationResponse(net.openid.appauth.e_2 authorizationRequest);

    public abstract void showError(IamLoginError iamLoginError);

    public abstract void showLoginSuccess();
}
