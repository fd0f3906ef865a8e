/*
 * Wraps the single access token string of a Flex token reply as an immutable value, with equality,
 * hashing and a text form over that one field.
 */
package com.zendeno.flex.network.interceptors;

import b60.o_2;

import q30.g_2;

public final class FlexTokenResponse {
    private final String accessToken;

    /**
     * The token is stored as given, and it may be null.
     */
    public FlexTokenResponse(@g_2(name = "access_token") String accessToken) {
        super();
        this.accessToken = accessToken;
    }

    public final String getAccessToken() {
        return this.accessToken;
    }

    /**
     * Returns a fresh object and leaves this one unchanged.
     */
    public final FlexTokenResponse copy(@g_2(name = "access_token") String accessToken) {
        return new FlexTokenResponse(accessToken);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FlexTokenResponse)) {
            return false;
        }
        FlexTokenResponse response = (FlexTokenResponse) other;
        if (!o_2.e(this.accessToken, response.accessToken)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String accessToken = this.accessToken;
        // A null token hashes to 0, so two responses without a token hash alike.
        return accessToken == null ? 0 : accessToken.hashCode();
    }

    @Override
    public String toString() {
        return "FlexTokenResponse(accessToken=" + this.accessToken + ")";
    }

}
