package com.zendeno.iam.api

import com.zendeno.iam.IamRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the signed-in user's access token as a Bearer Authorization header, refreshing it first
 * when it is about to expire. Without a token the request goes out unauthenticated (a 401 then
 * reaches IamAuthenticator).
 */
@Singleton
class IamAccessTokenInterceptor @Inject constructor(
    private val repository: IamRepository,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Blocks the calling network thread until the repository returns.
        val accessToken: String = runBlocking { repository.getRefreshedIamTokenWithTimeout()?.accessToken }
            ?: return chain.proceed(chain.request())
        return chain.proceed(
            chain.request().newBuilder()
                .header("Authorization", "Bearer $accessToken")
                .build(),
        )
    }
}
