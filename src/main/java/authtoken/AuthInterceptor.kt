/*
 * Attaches a bearer token to every request that passes through this OkHttp interceptor. It fetches
 * the token from AuthorizationService with a blocking call. If the server answers 401, it closes
 * that response, asks the service again with the forced flag, and resends the request once. When
 * either fetch fails, it hands back buildErrorResponse's result instead of calling the network.
 */
package authtoken

import app.messaging.network.ErrorHandlingInterceptor
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.auth.Auth
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.util.logging.Level
import java.util.logging.Logger

class AuthInterceptor(private val authorizationService: AuthorizationService) :
    ErrorHandlingInterceptor() {

    companion object {
        private val TAG = AuthInterceptor::class.java.name
    }

    private val logger: Logger = Logger.getLogger(TAG)

    override fun intercept(chain: Interceptor.Chain): Response {
        // This is a var because the forced-refresh outcome overwrites the first result, and the
        // later branch reads that second value.
        var result: Result<Auth>
        val request = chain.request()

        // Do a blocking call to get the auth and then add the header
        synchronized(this) {
            // runBlocking lets the synchronous intercept wait on a suspend call. Locking on this
            // makes concurrent requests through one interceptor fetch authorization one at a time.
            result = runBlocking {
                authorizationService.getAuthorization()
            }
        }
        return when (result) {
            is Result.Success -> {
                val response = chain.proceed(addAuthorizationHeader(request, result.data))
                if (response.code == 401) {
                    // Closing frees the rejected response before the same chain proceeds a second
                    // time.
                    response.close()
                    logger.log(Level.INFO, "Re-authorization: statusCode ${response.code}")
                    synchronized(this) {
                        result = runBlocking {
                            // The true argument is passed only on this retry path. If the resent
                            // request gets another 401, that response is returned unchanged with
                            // no further retry.
                            authorizationService.getAuthorization(true)
                        }
                    }
                    when (result) {
                        is Result.Success -> {
                            val auth = (result as Result.Success<Auth>).data
                            return chain.proceed(addAuthorizationHeader(request, auth))
                        }

                        else -> return buildErrorResponse(result, request)
                    }
                }
                // Any code other than 401 from the first attempt is passed back untouched.
                response
            }

            else -> buildErrorResponse(result, request)
        }
    }

    /**
     * OkHttp's header() replaces any existing Authorization value rather than adding a second one.
     */
    private fun addAuthorizationHeader(request: Request, auth: Auth): Request =
        request
            .newBuilder()
            .header("Authorization", "Bearer ${auth.rawJwt}")
            .build()
}
