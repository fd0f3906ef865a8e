package com.zendeno.sysalor.api

import com.zendeno.net.utils.apikey.ApiKeyEnvironment

/**
 * Hosts of the collect code permission API (GET sysalor, DELETE sysalor/{id}). SysaLorApiModule picks the stage from GlobalApiState. No API key is configured.
 */
enum class SysaLorApiEnvironment(
    override val baseUrl: String,
    override val apiKey: String,
) : ApiKeyEnvironment {
    PROD("https://api2.parcels.example/rest/shipment/v1/collectcode/", ""),
    AT("https://atapi2.parcels.example/rest/shipment/v1/collectcode/", ""),
}
