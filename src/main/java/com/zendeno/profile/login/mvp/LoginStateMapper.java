package com.zendeno.profile.login.mvp;

import auth.AuthResponse;
import com.zendeno.profile.login.mvp.LoginStateHolder.LoginState;

/**
 * Converts login state to and from a parcelable form made only of JSON strings and flags, so it
 * can be saved and restored.
 */
public abstract class LoginStateMapper {
    public static final ParcelableState toParcelable(LoginState loginState) {
        return buildParcelableState(loginState);
    }

    public static final LoginState fromParcelable(ParcelableState parcelableState) {

        return buildLoginState(parcelableState);
    }

    /**
     * Each auth object is stored as JSON or as null when absent; the two boolean flags are copied
     * unchanged.
     */
    private static final ParcelableState buildParcelableState(LoginState loginState) {
        net.openid.appauth.e_2 authorizationRequest = loginState.getAuthorizationRequest();
        String authStateJson = null;
        String authorizationRequestJson = authorizationRequest != null ? authorizationRequest.a() : null;
        AuthResponse authorizationResponse = loginState.getAuthorizationResponse();
        String authorizationResponseJson = authorizationResponse != null
            ? authorizationResponse.toJson()
            : null;
        net.openid.appauth.c_2 authState = loginState.getAuthState();
        if (authState != null) {
            authStateJson = authState.g();
        }
        return new ParcelableState(
            authorizationRequestJson,
            authorizationResponseJson,
            authStateJson,
            loginState.getHasFetchedAndPersistedUserInfo(),
            loginState.getHasDoneInitialLogging());
    }

    /**
     * Inverse of buildParcelableState: a null JSON field gives a null object, so a state saved
     * with nothing set restores with nothing set.
     */
    private static final LoginState buildLoginState(ParcelableState parcelableState) {
        net.openid.appauth.e_2 authorizationRequest;
        net.openid.appauth.f_2 authorizationResponse;
        net.openid.appauth.c_2 authState;
        String authorizationRequestJson = parcelableState.getAuthorizationRequestJson();
        if (authorizationRequestJson != null) {
            authorizationRequest = net.openid.appauth.e_2.b(authorizationRequestJson);
        } else {
            authorizationRequest = null;
        }
        String authorizationResponseJson = parcelableState.getAuthorizationResponseJson();
        if (authorizationResponseJson != null) {
            authorizationResponse = net.openid.appauth.f_2.h(authorizationResponseJson);
        } else {
            authorizationResponse = null;
        }
        String authStateJson = parcelableState.getAuthStateJson();
        if (authStateJson != null) {
            authState = net.openid.appauth.c_2.d(authStateJson);
        } else {
            authState = null;
        }
        return new LoginState(
            authorizationRequest,
            authorizationResponse,
            authState,
            parcelableState.getHasFetchedAndPersistedUserInfo(),
            parcelableState.getHasDoneInitialLogging());
    }
}
