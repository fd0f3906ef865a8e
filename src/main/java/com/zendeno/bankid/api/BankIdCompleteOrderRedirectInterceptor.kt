/*
 * OkHttp interceptor that checks whether a response's Location header starts with REDIRECT_URI. If
 * it does and the Location carries a code query parameter, the response is replaced by a 200 OK
 * whose JSON body holds only that code. All other responses pass through unchanged.
 */
package com.zendeno.bankid.api

import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.json.JSONObject
import timber.log.Timber

@Singleton
class BankIdCompleteOrderRedirectInterceptor @Inject constructor() : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        Timber.d("url: %s", chain.request().url.toString())
        var response = chain.proceed(chain.request())
        // The "" default means a missing Location fails startsWith, so the response is kept.
        if (response.header("Location", "")?.startsWith(REDIRECT_URI) == true) {
            val code = response.header("Location")?.toHttpUrlOrNull()?.queryParameterValues("code")?.firstOrNull()
            if (code != null) {
                // The other headers of the redirect, Location included, are copied into the
                // rebuilt response.
                response = response.newBuilder()
                    .code(200)
                    .message("OK")
                    .body(
                        JSONObject().also {
                            it.put("code", code)
                        }
                            .toString()
                            .toResponseBody("application/json".toMediaTypeOrNull())
                    )
                    .build()
            }
        }

        return response
    }
}
