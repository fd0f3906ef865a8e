package com.zendeno.tracking.repository.bff

import com.zendeno.net.utils.apikey.ApiKeyEnvironment

/**
 * Hosts of the tracking backend-for-frontend (tracking, deliveryreports). Calls carry the IAM
 * token; no API key is configured. BffApiModule picks the stage from GlobalApiState.
 */
enum class BffApiEnvironment(
    override val baseUrl: String,
    override val apiKey: String,
) : ApiKeyEnvironment {
    PROD("https://bff.parcels.example/app/v1/", ""),
    AT("https://atbff.parcels.example/app/v1/", ""),
}
