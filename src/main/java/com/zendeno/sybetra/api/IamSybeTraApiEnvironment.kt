package com.zendeno.sybetra.api

import com.zendeno.net.utils.apikey.ApiKeyEnvironment

/**
 * Hosts of the recipient instructions API reached with the IAM token; same stages and URLs as the
 * X copy sybetra.RecipientApiEnvironment. No API key is configured for either stage.
 */
enum class IamSybeTraApiEnvironment(
    override val baseUrl: String,
    override val apiKey: String,
) : ApiKeyEnvironment {
    PROD("https://api2.parcels.example/rest/shipment/v1/recipient/", ""),
    AT("https://atapi2.parcels.example/rest/shipment/v1/recipient/", ""),
}
