/*
 * Immutable unregister request body with a device id, language and country, serialised by Moshi
 * with "deviceid" as the JSON key for the id. It matches the registration body without the license
 * version. Null strings are rejected on construction and in copy, and value equality covers all
 * three fields.
 */
package com.zendeno.collo.api.data;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.Json;

public final class UnregisterRequestBody {
    private final String country;
    private final String deviceId;
    private final String language;

    /**
     * Every parameter is checked for null before any field is assigned, so a failing call leaves
     * no half-built object.
     */
    public UnregisterRequestBody(@Json(name = "deviceid") String deviceId, String language, String country) {
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        Intrinsics.checkNotNullParameter(language, "language");
        Intrinsics.checkNotNullParameter(country, "country");
        this.deviceId = deviceId;
        this.language = language;
        this.country = country;
    }

    public final String getCountry() {
        return this.country;
    }

    public final String getDeviceId() {
        return this.deviceId;
    }

    public final String getLanguage() {
        return this.language;
    }

    public final UnregisterRequestBody copy(@Json(name = "deviceid") String deviceId, String language, String country) {
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        Intrinsics.checkNotNullParameter(language, "language");
        Intrinsics.checkNotNullParameter(country, "country");
        return new UnregisterRequestBody(deviceId, language, country);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UnregisterRequestBody)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deviceId, ((UnregisterRequestBody) obj).deviceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.language, ((UnregisterRequestBody) obj).language)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.country, ((UnregisterRequestBody) obj).country)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: deviceId "a" (97), language "b" (98) and country "c" (99) give (97*31+98)*31+99
        // = 96354.
        return (((this.deviceId.hashCode() * 31) + this.language.hashCode()) * 31) + this.country.hashCode();
    }

    @Override
    public String toString() {
        return "UnregisterRequestBody(deviceId=" + this.deviceId + ", language=" + this.language + ", country=" + this.country + ')';
    }
}
