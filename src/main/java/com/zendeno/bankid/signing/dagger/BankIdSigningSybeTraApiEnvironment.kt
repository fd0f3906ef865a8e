package com.zendeno.bankid.signing.dagger

import com.zendeno.net.utils.apikey.ApiKeyEnvironment

/**
 * Hosts of the step-up instructions API (StepUpSybeTraApi's v2/lockedspace/... paths), the same
 * stages as the other locked-space API (ObletiaApiEnvironment). No API key is in the tree.
 */
enum class BankIdSigningSybeTraApiEnvironment(
    override val baseUrl: String,
    override val apiKey: String,
) : ApiKeyEnvironment {
    PROD("https://api2.parcels.example/rest/", ""),
    AT("https://atapi2.parcels.example/rest/", ""),
}
