/*
 * Presenter contract for the login screen, built on MvpPresenter. Most operations take a
 * Continuation and return Object, two return nothing, and getLoginFlow hands back a Flow.
 */
package com.zendeno.profile.login.mvp;

import coroutines.Continuation;
import flows.Flow;
import presenter.MvpPresenter;

public interface LoginPresenter extends MvpPresenter {
    public abstract Object checkLoginState(Continuation continuation);

    public abstract void clearSession();

    public abstract Object exchangeAuthorization(net.openid.appauth.c_2 authState, Continuation continuation);

    public abstract Object fetchUserInfo(Continuation continuation);

    public abstract Object handleAuthResponse(net.openid.appauth.f_2 authorizationResponse, Continuation continuation);

    /**
     * The only member that returns a Flow directly rather than taking a Continuation, so callers
     * can observe it instead of awaiting a single result.
     */
    public abstract Flow getLoginFlow();

    public abstract Object loadAccountStatus(Continuation continuation);

    public abstract Object logout(Continuation continuation);

    public abstract void onLoginStarted();

    public abstract Object refreshSession(Continuation continuation);

    public abstract Object submitLoginCode(String code, Continuation continuation);

    public abstract Object loadLoginConfig(Continuation continuation);
}
