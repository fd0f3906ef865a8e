package com.salesforce.android.smi.network.internal.api.authorization

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.auth.Auth
import com.salesforce.android.smi.network.internal.api.AbstractInterceptor
import java.net.HttpURLConnection
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Interceptor that adds the Authorization Header to all calls.
 */
class AuthorizationInterceptor(private val authorizationService: AuthorizationService) : AbstractInterceptor() {

    private val logger = Logger.getLogger(TAG)

    /**
     * Provide an authorized Request with an auth header.
     */
    private fun authorizedRequest(originRequest: Request, auth: Auth): Request {
        return originRequest.newBuilder()
                .header("Authorization", "Bearer " + auth.rawJwt)
                .build()
    }

    override fun intercept(chain: Interceptor.Chain): Response = chain.run {
        val origRequest = request()


        // Sync call to get Authorization, blocking the calling thread.
        val authResponse = synchronized(this@AuthorizationInterceptor) {
             runBlocking {
                authorizationService.authorization()
            }
        }
        // When authorization fails, no network call is made and a synthetic error response is
        // returned.
        if (authResponse !is Result.Success) return errorResponse(authResponse, origRequest)

        var response: Response = proceed(authorizedRequest(origRequest, authResponse.data))

        // Check the status code of the response. If the code is 401 it likely indicates
        // that the token is expired or unauthorized. On 'Unauthorized', re-authorize
        if (response.code == HttpURLConnection.HTTP_UNAUTHORIZED) {
            // The 401 response must be closed before calling proceed again on the same chain, or
            // its connection is leaked.
            response.close()

            logger.log(Level.INFO, "Re-authorization: statusCode ${response.code}")

            // Sync and re-run authorization. Unlike the initial authorization call, it needs
            // ForceRefresh set to true.
            val reAuthResponse = synchronized(this@AuthorizationInterceptor) {
                // Passing true forces a refresh, so the token that was just rejected is not
                // reused.
                runBlocking {
                    authorizationService.authorization(true)
                }
            }
            if (reAuthResponse !is Result.Success) return errorResponse(reAuthResponse, origRequest)

            // Always proceed
            response = proceed(authorizedRequest(origRequest, reAuthResponse.data))
        }
        response
    }

    companion object {
        private val TAG = AuthorizationInterceptor::class.java.name
    }
}
