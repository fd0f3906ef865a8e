package com.zendeno.push.network

import com.zendeno.net.utils.apikey.ApiKeyEnvironment

/**
 * Hosts of the push notification registration API (handlenotifications, handlegetparcels) called
 * without a signed-in user. PushNotificationApiModule picks the stage from GlobalApiState.
 * No API key is configured.
 */
enum class PushNotificationApiEnvironment(
    override val baseUrl: String,
    override val apiKey: String,
) : ApiKeyEnvironment {
    PROD("https://push.parcels.example/api/v1/", ""),
    AT("https://atpush.parcels.example/api/v1/", ""),
}
