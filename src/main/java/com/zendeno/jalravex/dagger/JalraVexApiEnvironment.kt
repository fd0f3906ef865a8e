package com.zendeno.jalravex.dagger

import com.zendeno.net.utils.apikey.ApiKeyEnvironment

/**
 * Hosts of the shipment return API (/rest/shipment/v1/shipmentreturn/...), on the api2 gateway
 * like the other /rest/shipment APIs. No API key is in the tree, so none is set. JalraVexModule
 * picks the stage from GlobalApiState.
 */
enum class JalraVexApiEnvironment(
    override val baseUrl: String,
    override val apiKey: String,
) : ApiKeyEnvironment {
    PROD("https://api2.parcels.example/", ""),
    AT("https://atapi2.parcels.example/", ""),
}
