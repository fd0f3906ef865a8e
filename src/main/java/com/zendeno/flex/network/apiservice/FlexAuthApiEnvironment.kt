package com.zendeno.flex.network.apiservice

import com.zendeno.net.utils.apikey.ApiKeyEnvironment

/**
 * Hosts of the sign-in (token) service of flex; FlexApiService tells its 401 replies apart from the
 * flex API's own by this base URL (IamUnauthorized). No API key is configured.
 */
enum class FlexAuthApiEnvironment(
    override val baseUrl: String,
    override val apiKey: String,
) : ApiKeyEnvironment {
    PROD("https://flexchange.parcels.example/auth/", ""),
    AT("https://atflexchange.parcels.example/auth/", ""),
}
