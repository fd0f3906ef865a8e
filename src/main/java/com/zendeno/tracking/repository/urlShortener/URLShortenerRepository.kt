/*
 * Hands both operations unchanged to URLShortenerApiService, so null results and Either errors
 * reach callers exactly as the service returns them.
 */
package com.zendeno.tracking.repository.urlShortener

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import app.urlshortener.RemoteURLShortenerResponse
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class URLShortenerRepository @Inject constructor(
    private val urlShortenerApiService: URLShortenerApiService,
) {
    /**
     * Null means the request failed or the response was not a 302.
     */
    suspend fun getRedirectedUrlFromUrl(url: String): String? {
        return urlShortenerApiService.getRedirectUrlFromUrl(url)
    }

    suspend fun getUrlShortener(
        longUrl: String,
    ): Either<ApiError, RemoteURLShortenerResponse> {
        return urlShortenerApiService.getUrlShortener(longUrl)
    }
}
