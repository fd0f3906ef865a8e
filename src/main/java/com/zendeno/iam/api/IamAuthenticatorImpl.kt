/*
 * Recovers from authentication challenges on OkHttp calls that carried a Bearer token. When OkHttp
 * asks for credentials, authenticate forces a token refresh through IamRepository and reissues the
 * request with the new token and an incremented RetryCount header. Because that header travels
 * with each retried request, the count survives across attempts and caps how many retries happen.
 */
package com.zendeno.iam.api

import com.zendeno.common.errorreporting.ErrorReporting
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.iam.IamRepository
import com.zendeno.net.IamAuthenticator
import com.zendeno.preferences.CommonPreferences
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import timber.log.Timber

@Singleton
internal class IamAuthenticatorImpl @Inject internal constructor(
    private val preferences: CommonPreferences,
    private val encryptedPreferences: EncryptedPreferencesRepository,
    private val iamRepository: IamRepository
) : IamAuthenticator {

    private suspend fun retryWithRefreshedToken(originalRequest: Request, retryCount: Int): Request? {
        // Counts arrive already incremented: a first challenge gives 1, the next gives 2, and a
        // third gives 3. Since 3 exceeds 2, this returns null and OkHttp delivers the failing
        // response.
        if (retryCount > RETRY_LIMIT) return null
        // A null refresh result also ends retrying by returning null.
        val iamTokenResult = iamRepository.getRefreshedIamTokenWithTimeout(forceFetchFromServer = true) ?: return null
        return withAuthHeaders(originalRequest, retryCount, iamTokenResult.accessToken)
    }

    override fun authenticate(route: Route?, response: Response): Request? {
        // The stored token is only checked for presence; the retry uses whatever token the forced
        // refresh returns.
        val accessToken: String? = runBlocking { encryptedPreferences.accessToken() }
        // Requests sent without a Bearer header, or sent when no token is stored, are not retried.
        if (response.requiresAuthentication() && accessToken != null) {
            val originalRequest = response.request
            val retryCount = originalRequest.retryCount()
            ErrorReporting.addCrumb("crumb_iam_authorize_retry_count", retryCount)
            ErrorReporting.addCrumb("crumb_iam_authorize_retry_source", originalRequest.url.toString())

            Timber.v("Retrying authenticate against IAM, retryCount: ($retryCount)")

            // OkHttp calls authenticate synchronously, so the suspend refresh has to be bridged
            // with runBlocking.
            return runBlocking { retryWithRefreshedToken(originalRequest, retryCount + 1) }
        }
        return null
    }
}

private const val RETRY_LIMIT = 2

private fun Response.requiresAuthentication(): Boolean =
    request.headers["Authorization"]?.startsWith("Bearer ") == true

/**
 * A missing or non-numeric header counts as 0, meaning the original request.
 */
private fun Request.retryCount(): Int =
    header("RetryCount")?.toIntOrNull() ?: 0

/**
 * header replaces any existing Authorization and RetryCount values rather than adding duplicates.
 */
private fun withAuthHeaders(originalRequest: Request, retryCount: Int, accessToken: String): Request =
    originalRequest.newBuilder()
        .header("Authorization", "Bearer $accessToken")
        .header("RetryCount", retryCount.toString())
        .build()
