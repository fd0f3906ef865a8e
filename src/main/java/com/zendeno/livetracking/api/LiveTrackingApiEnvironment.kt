package com.zendeno.livetracking.api

import com.zendeno.net.utils.apikey.ApiKeyEnvironment

/**
 * Hosts of the live tracking API (delivery/{liveTrackId}, and the test calls of the AT stage). Calls carry the IAM token; no API key is configured. LiveTrackingApiModule picks the stage from GlobalApiState.
 */
enum class LiveTrackingApiEnvironment(
    override val baseUrl: String,
    override val apiKey: String,
) : ApiKeyEnvironment {
    PROD("https://livetracking.parcels.example/api/v1/", ""),
    AT("https://atlivetracking.parcels.example/api/v1/", ""),
}
