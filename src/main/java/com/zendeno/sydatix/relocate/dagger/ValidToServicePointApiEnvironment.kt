package com.zendeno.sydatix.relocate.dagger

import com.zendeno.net.utils.apikey.ApiKeyEnvironment

/**
 * Hosts of the relocation target API (GET destinationservicepoint/validtoservicepoint/{shipmentId});
 * ValidToServicePointModule picks the stage from GlobalApiState. No API key is in the tree, so none is set.
 */
enum class ValidToServicePointApiEnvironment(
    override val baseUrl: String,
    override val apiKey: String,
) : ApiKeyEnvironment {
    PROD("https://api2.parcels.example/rest/", ""),
    AT("https://atapi2.parcels.example/rest/", ""),
}
