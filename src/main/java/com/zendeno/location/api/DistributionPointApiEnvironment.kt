package com.zendeno.location.api

import com.zendeno.net.utils.apikey.ApiKeyEnvironment

/**
 * Hosts of the distribution point API (service points under businesslocation/v5, mailboxes under
 * location/v2). AT is the acceptance-test stage of the same API; the selection follows
 * GlobalApiState in DistributionPointModule. No API key is configured for either stage.
 */
enum class DistributionPointApiEnvironment(
    override val baseUrl: String,
    override val apiKey: String,
) : ApiKeyEnvironment {
    PROD("https://api2.parcels.example/rest/", ""),
    AT("https://atapi2.parcels.example/rest/", ""),
}
