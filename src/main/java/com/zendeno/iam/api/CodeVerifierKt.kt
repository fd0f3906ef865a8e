/*
 * Encodes bytes as unpadded URL-safe Base64 and derives a code challenge from a verifier.
 * codeChallenge hashes the verifier's ASCII bytes with SHA-256, then runs the digest through the
 * same encoder that CodeVerifier.generate uses.
 */
@file:JvmName("CodeVerifierKt")

package com.zendeno.iam.api

import android.util.Base64
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import kotlin.text.Charsets
import kotlin.text.Regex

private val BASE64_EXTRA_CHARS = Regex("=+$")

internal fun encodeBase64Url(bytes: ByteArray): String =
    Base64.encodeToString(bytes, Base64.NO_PADDING or Base64.NO_WRAP)
        .replace('+', '-')
        .replace('/', '_')
        .replace(BASE64_EXTRA_CHARS, "")

@Throws(NoSuchAlgorithmException::class)
fun CodeVerifier.codeChallenge(): CodeChallenge {
    val digestBytes = with(MessageDigest.getInstance("SHA-256")) {
        val bytes = value.toByteArray(Charsets.US_ASCII)
        update(bytes, 0, bytes.size)
        // A SHA-256 digest is always 32 bytes, so the encoded challenge is 43 characters long.
        digest()
    }

    return CodeChallenge(value = encodeBase64Url(digestBytes))
}
