package com.zendeno.customs.network

import com.zendeno.net.utils.apikey.ApiKeyEnvironment

/**
 * Hosts of the customs (VAT) service CustomsApiService calls (paths "vat/..."); CustomsModule picks
 * one by the global API state. Like the app's other environments here, the hosts are placeholders
 * and no API key is configured.
 */
enum class CustomsApiEnvironment(
    override val baseUrl: String,
    override val apiKey: String,
) : ApiKeyEnvironment {
    PROD("https://api2.parcels.example/rest/customs/", ""),
    AT("https://atapi2.parcels.example/rest/customs/", ""),
}
