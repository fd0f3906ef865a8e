package com.zendeno.net.collectcodecache

import com.zendeno.net.utils.apikey.ApiKeyEnvironment

/**
 * Full URL of the cached collect code (SysaLor) location file; JsonCacheApiService passes it as
 * the request URL with the key as its apikey query parameter. No API key is configured.
 */
enum class SysaLorCacheApiEnvironment(
    override val baseUrl: String,
    override val apiKey: String,
) : ApiKeyEnvironment {
    PROD("https://api2.parcels.example/rest/shipment/v1/collectcode/locations", ""),
    AT("https://atapi2.parcels.example/rest/shipment/v1/collectcode/locations", ""),
}
