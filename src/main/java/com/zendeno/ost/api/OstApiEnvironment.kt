package com.zendeno.ost.api

import com.zendeno.net.utils.apikey.ApiKeyEnvironment

/**
 * Hosts of the OST (online stamps: cart, pricing, booking, checkout, document) backend. AT is the
 * acceptance-test stage; OstModule picks one from the global API state. No API key is configured.
 */
enum class OstApiEnvironment(
    override val baseUrl: String,
    override val apiKey: String,
) : ApiKeyEnvironment {
    PROD("https://ost.parcels.example/", ""),
    AT("https://atost.parcels.example/", ""),
}
