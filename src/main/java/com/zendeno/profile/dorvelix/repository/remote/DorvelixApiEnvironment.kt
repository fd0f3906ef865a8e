package com.zendeno.profile.dorvelix.repository.remote

import com.zendeno.net.utils.apikey.ApiKeyEnvironment

/**
 * Written for the build (w10-dorvelix), named by the checked-in DorvelixApiModule factories: hosts of
 * the Dorvelix agreement API (agreements, agreement, agreement/address/{addressID}). Calls carry the
 * IAM token; no API key is configured. DorvelixApiModule picks the stage from GlobalApiState.
 * Host names follow the placeholders of the other API environments of this tree.
 */
enum class DorvelixApiEnvironment(
    override val baseUrl: String,
    override val apiKey: String,
) : ApiKeyEnvironment {
    PROD("https://api2.parcels.example/rest/dorvelix/v2/", ""),
    AT("https://atapi2.parcels.example/rest/dorvelix/v2/", ""),
}
