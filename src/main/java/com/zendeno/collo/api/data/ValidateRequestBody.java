/*
 * Immutable validation request body that pairs a device id, written to JSON as "deviceid", with a
 * token. Both must be non-null, and equality and hashing use both.
 */
package com.zendeno.collo.api.data;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.Json;

public final class ValidateRequestBody {
    private final String deviceId;
    private final String token;

    public ValidateRequestBody(@Json(name = "deviceid") String deviceId, String token) {
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        Intrinsics.checkNotNullParameter(token, "token");
        this.deviceId = deviceId;
        this.token = token;
    }

    public final String getDeviceId() {
        return this.deviceId;
    }

    public final String getToken() {
        return this.token;
    }

    public final ValidateRequestBody copy(@Json(name = "deviceid") String deviceId, String token) {
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        Intrinsics.checkNotNullParameter(token, "token");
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
        if (!Intrinsics.areEqual(this.deviceId, ((ValidateRequestBody) obj).deviceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.token, ((ValidateRequestBody) obj).token)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: deviceId "a" (97) and token "b" (98) give 97*31+98 = 3105.
        return (this.deviceId.hashCode() * 31) + this.token.hashCode();
    }

    @Override
    public String toString() {
        return "ValidateRequestBody(deviceId=" + this.deviceId + ", token=" + this.token + ')';
    }
}
