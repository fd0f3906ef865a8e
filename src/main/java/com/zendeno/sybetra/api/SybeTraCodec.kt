/*
 * Maps API results into Either values that carry a SybeTraError, and converts credential payloads
 * to and from Base64 text that wraps gzip-compressed JSON. parseInstructions tries the URL-safe
 * Base64 decoder first and falls back to URL-decoding plus standard Base64. encodeInstructions
 * reverses the process using standard Base64.
 */
package com.zendeno.sybetra.api

import android.util.Base64
import com.zendeno.common.either.ApiError
import app.core.gunzipToString
import app.core.gzipToBytes
import app.dispatch.ApiResult
import com.zendeno.common.either.Either
import serializers.JsonConfig
import sybetra.RemoteSydaTixCredentials
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

internal fun <T> ApiResult<T>.mapToSybeTraResult(): Either<SybeTraError, T> {
    return when (this) {
        is ApiResult.Failure -> {
            // The cast throws ClassCastException if the failure's error is not an ApiError.
            val error = when (val httpError = error as ApiError) {
                is ApiError.FailedToParse -> SybeTraError.Generic
                is ApiError.NetworkError -> SybeTraError.NetworkError
                is ApiError.HttpError -> when (httpError.errorCode) {
                    // Only 401, 403 and 404 have their own variants; any other status, such as
                    // 500, becomes UnknownApiError.
                    401 -> SybeTraError.Unauthorized
                    403 -> SybeTraError.Forbidden
                    404 -> SybeTraError.InstructionsNotFound
                    else -> SybeTraError.UnknownApiError(httpError)
                }
            }

            Either.Error(error)
        }
        is ApiResult.Success -> Either.Success(value)
    }
}

internal fun decodeBase64Payload(stringifiedJson: String): RemoteSydaTixCredentials {
    val decodedJsonBytes: ByteArray = Base64.decode(stringifiedJson, Base64.DEFAULT)
    val jsonString: String = gunzipToString(decodedJsonBytes)
    return JsonConfig.json.decodeFromString<RemoteSydaTixCredentials>(jsonString)
}

/**
 * Returns this package's RemoteSydaTixCredentials, not the imported sybetra type that
 * decodeBase64Payload and encodeInstructions use.
 */
internal fun parseInstructions(urlEncodedPayload: String): com.zendeno.sybetra.api.RemoteSydaTixCredentials {
    val jsonString = try {
        decodeBase64UrlPayload(urlEncodedPayload)
    } catch (_: Exception) {
        try {
            decodeUrlEncodedPayload(urlEncodedPayload)
        } catch (e: Exception) {
            // Only the second attempt's exception is kept as the cause.
            throw IllegalArgumentException("Invalid input format for SydaTix credentials", e)
        }
    }

    return JsonConfig.json.decodeFromString<com.zendeno.sybetra.api.RemoteSydaTixCredentials>(jsonString)
}

private fun decodeUrlEncodedPayload(urlEncodedPayload: String): String {
    // URLDecoder turns "%2B" into '+', but it also turns a literal '+' into a space.
    val payload = URLDecoder.decode(urlEncodedPayload, StandardCharsets.UTF_8.name())
    val zippedJsonPayloadBytes = Base64.decode(payload, Base64.DEFAULT)
    return gunzipToString(zippedJsonPayloadBytes)
}

private fun decodeBase64UrlPayload(urlEncodedPayload: String): String {
    // Rewriting the standard alphabet into the URL-safe one lets either form decode here; for
    // example, "ab+/" becomes "ab-_".
    val base64Url = urlEncodedPayload
        .replace('+', '-')
        .replace('/', '_')
    // Trailing '=' padding is stripped, so "QQ==" becomes "QQ".
    val noPadding = base64Url.replace("=+$".toRegex(), "")
    val zippedJsonPayloadBytes = Base64.decode(noPadding, Base64.URL_SAFE)

    return gunzipToString(zippedJsonPayloadBytes)
}

internal fun encodeInstructions(instructions: RemoteSydaTixCredentials): String {
    val jsonString = JsonConfig.json.encodeToString(instructions)

    // Base64.DEFAULT inserts line breaks into long output.
    return Base64.encodeToString(gzipToBytes(jsonString), Base64.DEFAULT)
}
