package com.zendeno.pelvetra

import com.zendeno.net.utils.apikey.ApiKeyEnvironment

/**
 * Hosts of the delivery photo API ({itemId}). Calls carry the IAM token; no API key is configured. PelveTraNetworkModule picks the stage from GlobalApiState.
 */
enum class PelveTraApiEnvironment(
    override val baseUrl: String,
    override val apiKey: String,
) : ApiKeyEnvironment {
    PROD("https://images.parcels.example/api/v1/luk/", ""),
    AT("https://atimages.parcels.example/api/v1/luk/", ""),
}
