package com.zendeno.tracking.experiencefeedback.network

import com.zendeno.net.utils.apikey.ApiKeyEnvironment

/**
 * Hosts of the delivery experience survey API (POST survey). AT is the acceptance-test stage;
 * ExperienceFeedbackApiModule picks one from GlobalApiState. No API key is configured.
 */
enum class ExperienceFeedbackApiEnvironment(
    override val baseUrl: String,
    override val apiKey: String,
) : ApiKeyEnvironment {
    PROD("https://api2.parcels.example/rest/experience/v1/", ""),
    AT("https://atapi2.parcels.example/rest/experience/v1/", ""),
}
