/*
 * Code verifiers can only be made through generate, because the constructor is private.
 */
package com.zendeno.iam.api

import java.security.SecureRandom

@JvmInline
value class CodeVerifier private constructor(val value: String) {
    companion object {
        fun generate(): CodeVerifier {
            // 64 random bytes encode to 86 URL-safe characters with no padding.
            val randomBytes = ByteArray(64)
            SecureRandom().nextBytes(randomBytes)

            return CodeVerifier(encodeBase64Url(randomBytes))
        }
    }
}
