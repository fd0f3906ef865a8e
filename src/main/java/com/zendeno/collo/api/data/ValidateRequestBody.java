package com.zendeno.collo.api.data;

import b60.o_2;

import q30.g_2;

/**
 * Body for validating a token against a device id. Both values must be non-null.
 */
public final class ValidateRequestBody {
    private final String deviceId;
    private final String token;

    public ValidateRequestBody(@g_2(name = "deviceid") String deviceId, String token) {
        o_2.j(deviceId, "deviceId");
        o_2.j(token, "token");
        this.deviceId = deviceId;
        this.token = token;
    }

    public final String getDeviceId() {
        return this.deviceId;
    }

    public final String getToken() {
        return this.token;
    }

    public final ValidateRequestBody copy(@g_2(name = "deviceid") String deviceId, String token) {
        o_2.j(deviceId, "deviceId");
        o_2.j(token, "token");
        return new ValidateRequestBody(deviceId, token);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ValidateRequestBody)) {
            return false;
        }
        if (!o_2.e(this.deviceId, ((ValidateRequestBody) obj).deviceId)) {
            return false;
        }
        if (!o_2.e(this.token, ((ValidateRequestBody) obj).token)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The result is deviceId.hash * 31 + token.hash. The fields cannot be null, so no null
        // guard is needed.
        return (this.deviceId.hashCode() * 31) + this.token.hashCode();
    }

    @Override
    public String toString() {
        // The token is printed in full here, so avoid logging this string where tokens must not
        // appear.
        return "ValidateRequestBody(deviceId=" + this.deviceId + ", token=" + this.token + ')';
    }
}
