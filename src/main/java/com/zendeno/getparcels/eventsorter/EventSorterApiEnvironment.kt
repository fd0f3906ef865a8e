package com.zendeno.getparcels.eventsorter

import com.zendeno.net.utils.apikey.ApiKeyEnvironment

/**
 * Hosts of the event sorter API used when fetching parcels. Calls carry the IAM token; no API key is configured. EventSorterNetworkModule picks the stage from GlobalApiState.
 */
enum class EventSorterApiEnvironment(
    override val baseUrl: String,
    override val apiKey: String,
) : ApiKeyEnvironment {
    PROD("https://eventsorter.parcels.example/api/v1/", ""),
    AT("https://ateventsorter.parcels.example/api/v1/", ""),
}
