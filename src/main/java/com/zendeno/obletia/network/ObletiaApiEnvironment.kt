package com.zendeno.obletia.network

import com.zendeno.net.utils.apikey.ApiKeyEnvironment

/**
 * Hosts of the locked-space access API (access keys, access events, deviations and revokes under
 * v2/v3 lockedspace). AT is the acceptance-test stage of the same API; the selection follows
 * GlobalApiState in ObletiaNetworkModule. No API key is configured for either stage.
 */
enum class ObletiaApiEnvironment(
    override val baseUrl: String,
    override val apiKey: String,
) : ApiKeyEnvironment {
    PROD("https://api2.parcels.example/rest/", ""),
    AT("https://atapi2.parcels.example/rest/", ""),
}
