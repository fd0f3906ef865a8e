package com.zendeno.api

import com.zendeno.net.utils.apikey.ApiKeyEnvironment

/**
 * Host of the service-point image service SydatixImageApiService calls (path
 * "images/NOTIS/PRODUCTIONPOINTID/{id}"); SydatixImageModule maps every API state to PROD. Like the
 * app's other environments here, the host is a placeholder and no API key is configured.
 */
enum class SydatixImageApiEnvironment(
    override val baseUrl: String,
    override val apiKey: String,
) : ApiKeyEnvironment {
    PROD("https://api2.parcels.example/rest/businesslocation/v1/", ""),
}
