package com.zendeno.iam.api

import com.zendeno.api.iamRedirectUri
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.encodeToString
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import com.zendeno.net.kotlinserialization.JsonConverterFactory

/**
 * Network interceptor of the identity-service client. The authorize call ends in a redirect to
 * the app's redirect URI (iamRedirectUri) carrying the authorization code and state; that address
 * is not one to follow over the network, so the redirect is answered here with its code and state
 * as the RemoteAuthResponse body IamApi.auth declares. Every other response passes unchanged.
 */
@Singleton
class IamAuthRedirectInterceptor @Inject constructor() : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (!response.isRedirect) return response
        val location = response.header("Location") ?: return response
        if (!location.startsWith(iamRedirectUri.toString())) return response

        val redirect = location.toHttpUrlOrNull() ?: return response
        val code = redirect.queryParameter("code") ?: return response
        val state = redirect.queryParameter("state") ?: return response
        val body = JsonConverterFactory.json.encodeToString(RemoteAuthResponse(code = code, state = state))
        response.close()
        return response.newBuilder()
            .code(200)
            .message("OK")
            .removeHeader("Location")
            .body(body.toResponseBody("application/json".toMediaType()))
            .build()
    }
}
