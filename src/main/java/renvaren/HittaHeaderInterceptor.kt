/*
 * Signs each outgoing request with four headers: a random token, the caller id, the Unix time in
 * seconds, and a SHA-256 hex hash of those values plus the secret.
 */
package renvaren

import okhttp3.Interceptor
import okhttp3.Response

class HittaHeaderInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
                val timestamp = (System.currentTimeMillis() / 1000).toString()
                val random = HashUtils.randomToken()
                val secret = "YOUR_API_SECRET"
                val clientId = "YOUR_CALLER_ID"
                // The secret itself is never sent as a header; only the hash that includes it is.
                val input = clientId + timestamp + secret + random

                val hash = HashUtils.sha256Hex(input)

                val request = chain.request().newBuilder()
                        .header("hitta-random", random)
                        .header("hitta-callerId", clientId)
                        .header("hitta-hash", hash)
                        .header("hitta-time", timestamp)
                        .build()

                return chain.proceed(request)
        }
}
