package com.zendeno.network.postalcode

import com.zendeno.net.utils.apikey.ApiKeyEnvironment

/**
 * Hosts of the address-search and postal-code services PostalCodeApiService calls (its paths start
 * with "rest/"); PostalCodeModule picks one by the global API state. Like the app's other
 * environments here, the hosts are placeholders and no API key is configured.
 */
enum class PostalCodeApiEnvironment(
    override val baseUrl: String,
    override val apiKey: String,
) : ApiKeyEnvironment {
    PROD("https://api2.parcels.example/", ""),
    AT("https://atapi2.parcels.example/", ""),
}
