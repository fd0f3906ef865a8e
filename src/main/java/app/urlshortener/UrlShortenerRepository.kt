/*
 * Exposes the service's redirect lookup and retrying shorten call outside the module, passing each
 * through unchanged; only internal code can construct it.
 */
package app.urlshortener

import app.dispatch.ApiResult

class UrlShortenerRepository internal constructor(
    private val urlShortenerApiService: UrlShortenerApiService,
) {
    suspend fun resolveRedirect(url: String): String? = urlShortenerApiService.resolveRedirect(url)

    suspend fun shortenUrl(longUrl: String): ApiResult<RemoteURLShortenerResponse> =
        urlShortenerApiService.shortenUrl(longUrl)
}
