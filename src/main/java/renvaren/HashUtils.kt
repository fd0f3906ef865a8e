/*
 * Produces random 16-character alphanumeric tokens and SHA-256 digests of UTF-8 text as lowercase
 * hex.
 */
package renvaren

import java.security.MessageDigest
import kotlin.random.Random

object HashUtils {
        private fun randomString(): String {
                val chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
                return generateSequence { chars[Random.nextInt(chars.length)] }
                        .take(16)
                        .joinToString("")
        }

        private fun sha256(input: String): String {
                val digest = MessageDigest.getInstance("SHA-256")
                val bytes = digest.digest(input.toByteArray(Charsets.UTF_8))
                // Each of the 32 digest bytes becomes two zero-padded hex digits, so the result is
                // always 64 characters.
                return bytes.joinToString("") { "%02x".format(it) }
        }

        fun randomToken() = randomString()
        fun sha256Hex(s: String) = sha256(s)
}
