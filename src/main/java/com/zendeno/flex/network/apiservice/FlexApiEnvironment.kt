package com.zendeno.flex.network.apiservice

import com.zendeno.net.utils.apikey.ApiKeyEnvironment

/**
 * Hosts of the delivery change (flex) API. The NEW_FEATURE stages serve the next API version
 * (apiVersion, sent in the Accept header by FlexApiInterceptor and compared with the "v" of flex
 * links); FlexNetworkModule picks them when the new flex feature is switched on. No API key is
 * configured.
 */
enum class FlexApiEnvironment(
    override val baseUrl: String,
    override val apiKey: String,
    val apiVersion: Int,
) : ApiKeyEnvironment {
    PROD("https://flexchange.parcels.example/api/", "", 1),
    AT("https://atflexchange.parcels.example/api/", "", 1),
    PROD_NEW_FEATURE("https://flexchange.parcels.example/api/", "", 2),
    AT_NEW_FEATURE("https://atflexchange.parcels.example/api/", "", 2),
}
