/*
 * Converts the login presenter's State to and from ParcelableState by serializing the AppAuth
 * authorization request, authorization response and auth state to JSON strings and parsing them
 * back, copying the two boolean flags unchanged. Each object is handled on its own, so a null
 * field stays null after a round trip.
 */
package com.zendeno.profile.login.mvp;

import com.zendeno.profile.login.mvp.IamLoginPresenterImpl.State;
import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import org.json.JSONException;

public abstract class LoginStateMapper {
    public static final ParcelableState toParcelable(State loginState) {
        return buildParcelableState(loginState);
    }

    /**
     * Throws JSONException when any stored JSON string cannot be parsed, so damaged saved state
     * fails here instead of producing a partly filled State.
     */
    public static final State fromParcelable(ParcelableState parcelableState) throws JSONException {

        return buildLoginState(parcelableState);
    }

    private static final ParcelableState buildParcelableState(State loginState) {
        AuthorizationRequest authorizationRequest = loginState.getAuthorizationRequest();
        String authStateJson = null;
        // Each object is serialized only when present; for example, a state that holds only an
        // AuthState yields null request and response strings.
        String authorizationRequestJson = authorizationRequest != null ? authorizationRequest.jsonSerializeString() : null;
        AuthorizationResponse authorizationResponse = loginState.getAuthorizationResponse();
        String authorizationResponseJson = authorizationResponse != null
            ? authorizationResponse.jsonSerializeString()
            : null;
        AuthState authState = loginState.getAuthState();
        if (authState != null) {
            authStateJson = authState.jsonSerializeString();
        }
        // Argument order must match the ParcelableState constructor: request, response, auth
        // state, then the user-info flag and the initial-logging flag.
        return new ParcelableState(
            authorizationRequestJson,
            authorizationResponseJson,
            authStateJson,
            loginState.getHasFetchedAndPersistedUserInfo(),
            loginState.getHasDoneInitialLogging());
    }

    private static final State buildLoginState(ParcelableState parcelableState) throws JSONException {
        AuthorizationRequest authorizationRequest;
        AuthorizationResponse authorizationResponse;
        AuthState authState;
        String authorizationRequestJson = parcelableState.getAuthorizationRequestJson();
        // A null string means the object was null when saved, so deserialization is skipped and
        // the field is restored as null.
        if (authorizationRequestJson != null) {
            authorizationRequest = AuthorizationRequest.jsonDeserialize(authorizationRequestJson);
        } else {
            authorizationRequest = null;
        }
        String authorizationResponseJson = parcelableState.getAuthorizationResponseJson();
        if (authorizationResponseJson != null) {
            authorizationResponse = AuthorizationResponse.jsonDeserialize(authorizationResponseJson);
        } else {
            authorizationResponse = null;
        }
        String authStateJson = parcelableState.getAuthStateJson();
        if (authStateJson != null) {
            authState = AuthState.jsonDeserialize(authStateJson);
        } else {
            authState = null;
        }
        // Fields are rebuilt in the same order buildParcelableState wrote them, which keeps the
        // conversion symmetric.
        return new State(
            authorizationRequest,
            authorizationResponse,
            authState,
            parcelableState.getHasFetchedAndPersistedUserInfo(),
            parcelableState.getHasDoneInitialLogging());
    }
}
