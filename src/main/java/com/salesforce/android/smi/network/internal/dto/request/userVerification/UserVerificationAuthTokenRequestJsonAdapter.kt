/*
 * Converts a UserVerificationAuthTokenRequest to and from a JSON object with six required fields,
 * using Moshi's streaming reader and writer. Five fields go through one shared String adapter and
 * one through an adapter for UserVerificationType, both obtained from the Moshi instance at
 * construction. The property userVerificationType travels under the JSON key "authorizationType"
 * in both directions. Reading rejects an explicit null at once and a missing key only after the
 * whole object is consumed, while writing rejects a null request.
 */
package com.salesforce.android.smi.network.internal.dto.request.userVerification

import com.salesforce.android.smi.network.api.auth.UserVerificationToken
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class UserVerificationAuthTokenRequestJsonAdapter : JsonAdapter<UserVerificationAuthTokenRequest> {
    /**
     * Order matters: selectName returns the index into this list, so the when branches 0 to 5 in
     * fromJson must follow it; index 4 is "authorizationType".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("orgId", "developerName", "deviceId", "capabilitiesVersion", "authorizationType", "customerIdentityToken")

    /**
     * Shared by orgId, developerName, deviceId, capabilitiesVersion and customerIdentityToken.
     */
    private val stringAdapter: JsonAdapter<String>

    private val userVerificationTypeAdapter: JsonAdapter<UserVerificationToken.UserVerificationType>

    /**
     * Both adapters are resolved once here with no qualifier annotations, so every read and write
     * reuses them.
     */
    public constructor(moshi: Moshi): super() {
        val emptySet: Set<Annotation> = emptySet()
        this.stringAdapter = moshi.adapter(String::class.java, emptySet, "orgId")
        val emptySet2: Set<Annotation> = emptySet()
        this.userVerificationTypeAdapter = moshi.adapter(UserVerificationToken.UserVerificationType::class.java, emptySet2, "userVerificationType")
    }

    override fun toString(): String {
        // 54 is only the builder's initial capacity; the result is
        // "GeneratedJsonAdapter(UserVerificationAuthTokenRequest)".
        val sb: StringBuilder = StringBuilder(54)
        sb.append("GeneratedJsonAdapter(")
        sb.append("UserVerificationAuthTokenRequest")
        sb.append(')')
        return sb.toString()
    }

    /**
     * Fields may arrive in any order; if a key repeats, the later value overwrites the earlier
     * one.
     */
    public override fun fromJson(reader: JsonReader): UserVerificationAuthTokenRequest {
        var orgId: String? = null
        var developerName: String? = null
        var deviceId: String? = null
        var capabilitiesVersion: String? = null
        var userVerificationType: UserVerificationToken.UserVerificationType? = null
        var customerIdentityToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    orgId = stringAdapter.fromJson(reader)
                    if (orgId == null) {
                        // A present key holding JSON null fails here, naming both the property and
                        // the JSON key.
                        throw Util.unexpectedNull("orgId", "orgId", reader)
                    }
                }
                1 -> {
                    developerName = stringAdapter.fromJson(reader)
                    if (developerName == null) {
                        throw Util.unexpectedNull("developerName", "developerName", reader)
                    }
                }
                2 -> {
                    deviceId = stringAdapter.fromJson(reader)
                    if (deviceId == null) {
                        throw Util.unexpectedNull("deviceId", "deviceId", reader)
                    }
                }
                3 -> {
                    capabilitiesVersion = stringAdapter.fromJson(reader)
                    if (capabilitiesVersion == null) {
                        throw Util.unexpectedNull("capabilitiesVersion", "capabilitiesVersion", reader)
                    }
                }
                4 -> {
                    userVerificationType = userVerificationTypeAdapter.fromJson(reader)
                    if (userVerificationType == null) {
                        throw Util.unexpectedNull("userVerificationType", "authorizationType", reader)
                    }
                }
                5 -> {
                    customerIdentityToken = stringAdapter.fromJson(reader)
                    if (customerIdentityToken == null) {
                        throw Util.unexpectedNull("customerIdentityToken", "customerIdentityToken", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Checked only after endObject, so an absent key is reported as missing rather than null;
        // past these checks each local is known non-null, which lets the constructor call compile.
        if (orgId == null) {
            throw Util.missingProperty("orgId", "orgId", reader)
        }
        if (developerName == null) {
            throw Util.missingProperty("developerName", "developerName", reader)
        }
        if (deviceId == null) {
            throw Util.missingProperty("deviceId", "deviceId", reader)
        }
        if (capabilitiesVersion == null) {
            throw Util.missingProperty("capabilitiesVersion", "capabilitiesVersion", reader)
        }
        if (userVerificationType == null) {
            // The error names the property userVerificationType together with its JSON key
            // authorizationType.
            throw Util.missingProperty("userVerificationType", "authorizationType", reader)
        }
        if (customerIdentityToken == null) {
            throw Util.missingProperty("customerIdentityToken", "customerIdentityToken", reader)
        }
        return UserVerificationAuthTokenRequest(orgId, developerName, deviceId, capabilitiesVersion, userVerificationType, customerIdentityToken)
    }

    public override fun toJson(writer: JsonWriter, value_: UserVerificationAuthTokenRequest?) {
        // This adapter cannot write JSON null itself; callers needing that wrap it with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, with userVerificationType emitted as
        // "authorizationType" so fromJson can read this output back.
        writer.beginObject()
        writer.name("orgId")
        stringAdapter.toJson(writer, value_.orgId)
        writer.name("developerName")
        stringAdapter.toJson(writer, value_.developerName)
        writer.name("deviceId")
        stringAdapter.toJson(writer, value_.deviceId)
        writer.name("capabilitiesVersion")
        stringAdapter.toJson(writer, value_.capabilitiesVersion)
        writer.name("authorizationType")
        userVerificationTypeAdapter.toJson(writer, value_.userVerificationType)
        writer.name("customerIdentityToken")
        stringAdapter.toJson(writer, value_.customerIdentityToken)
        writer.endObject()
    }
}
