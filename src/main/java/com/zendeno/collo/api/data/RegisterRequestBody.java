/*
 * Immutable registration request body holding a device id, language, country and license version
 * for Moshi. "deviceid" and "licenseversion" are the JSON key names, and language and country are
 * named after their parameters. The constructor and copy refuse null strings, and equals, hashCode
 * and toString cover all four fields.
 */
package com.zendeno.collo.api.data;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.Json;

public final class RegisterRequestBody {
    private final String country;

    private final String deviceId;
    private final String language;
    private final int licenseVersion;

    /**
     * The parameter order is device id, language, country, version, which is not the order in
     * which the fields are declared. Callers that pass arguments by position must follow the
     * parameter order.
     */
    public RegisterRequestBody(@Json(name = "deviceid") String deviceId, String language, String country, @Json(name = "licenseversion") int licenseVersion) {
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        Intrinsics.checkNotNullParameter(language, "language");
        Intrinsics.checkNotNullParameter(country, "country");
        this.deviceId = deviceId;
        this.language = language;
        this.country = country;
        this.licenseVersion = licenseVersion;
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

    public final RegisterRequestBody copy(@Json(name = "deviceid") String deviceId, String language, String country, @Json(name = "licenseversion") int licenseVersion) {
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        Intrinsics.checkNotNullParameter(language, "language");
        Intrinsics.checkNotNullParameter(country, "country");
        return new RegisterRequestBody(deviceId, language, country, licenseVersion);
    }

    public final int getLicenseVersion() {
        return this.licenseVersion;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RegisterRequestBody)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deviceId, ((RegisterRequestBody) obj).deviceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.language, ((RegisterRequestBody) obj).language)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.country, ((RegisterRequestBody) obj).country)) {
            return false;
        }
        // The license version is a primitive, so it is compared with != instead of areEqual.
        if (this.licenseVersion != ((RegisterRequestBody) obj).licenseVersion) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: deviceId "d" (100), language "e" (101), country "f" (102) and version 1 give
        // ((100*31+101)*31+102)*31+1 = 3079324. Long strings can overflow the int, and it wraps
        // silently.
        return (((((this.deviceId.hashCode() * 31) + this.language.hashCode()) * 31) + this.country.hashCode()) * 31) + this.licenseVersion;
    }

    @Override
    public String toString() {
        return "RegisterRequestBody(deviceId=" + this.deviceId + ", language=" + this.language + ", country=" + this.country + ", licenseVersion=" + this.licenseVersion + ')';
    }
}
