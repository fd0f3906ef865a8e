package com.zendeno.tracking.repository.urlShortener

import com.zendeno.net.utils.apikey.ApiKeyEnvironment

/**
 * Hosts of the URL shortener (POST urlshortner/) used for shared tracking links. Calls carry the
 * IAM token; no API key is configured. URLShortenerApiModule picks the stage from GlobalApiState.
 */
enum class URLShortenerAPIEnvironment(
    override val baseUrl: String,
    override val apiKey: String,
) : ApiKeyEnvironment {
    PROD("https://links.parcels.example/api/", ""),
    AT("https://atlinks.parcels.example/api/", ""),
}
