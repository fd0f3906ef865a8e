package com.zendeno.iam.api

import com.zendeno.net.utils.apikey.ApiKeyEnvironment

/**
 * Hosts of the identity (account) service: production and the acceptance-test stage, chosen from
 * GlobalApiState in IamNetworkModule. AT also asks for the test scopes (IamConstants). No API key
 * is configured for either stage.
 */
enum class IamApiEnvironment(
    override val baseUrl: String,
    override val apiKey: String,
) : ApiKeyEnvironment {
    PROD("https://account.parcels.example/", ""),
    AT("https://stage.account.parcels.example/", ""),
}
