package com.zendeno.push.network

import com.zendeno.net.utils.apikey.ApiKeyEnvironment

/**
 * Hosts of the push notification registration API called with the IAM token of the signed-in
 * user. IamPushNotificationApiModule picks the stage from GlobalApiState. No API key is configured.
 */
enum class IamPushNotificationApiEnvironment(
    override val baseUrl: String,
    override val apiKey: String,
) : ApiKeyEnvironment {
    PROD("https://push.parcels.example/api/v2/", ""),
    AT("https://atpush.parcels.example/api/v2/", ""),
}
