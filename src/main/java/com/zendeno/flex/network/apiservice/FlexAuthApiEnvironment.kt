package com.zendeno.flex.network.apiservice

import com.zendeno.net.utils.apikey.ApiKeyEnvironment

/**
 * Hosts of the token service that signs flex calls in (FlexApiAuthInterceptor); FlexApiService
 * tells its 401 replies apart by this base URL. No API key is configured.
 */
enum class FlexAuthApiEnvironment(
    override val baseUrl: String,
    override val apiKey: String,
) : ApiKeyEnvironment {
    PROD("https://flexchange.parcels.example/auth/", ""),
    AT("https://atflexchange.parcels.example/auth/", ""),
}
