package com.zendeno.network.ntt

import com.zendeno.net.utils.apikey.ApiKeyEnvironment

/**
 * Hosts of the NTT track-and-trace API (id/{searchString}/recipient). AT is the acceptance-test
 * stage; NttModule picks one from GlobalApiState. No API key is configured.
 */
enum class NttApiEnvironment(
    override val baseUrl: String,
    override val apiKey: String,
) : ApiKeyEnvironment {
    PROD("https://api2.parcels.example/rest/shipment/v1/trackandtrace/", ""),
    AT("https://atapi2.parcels.example/rest/shipment/v1/trackandtrace/", ""),
}
