package com.zendeno.supportchat.chatclient.api

import com.zendeno.net.utils.apikey.ApiKeyEnvironment

/**
 * Hosts of the support chat feedback API (ChatApiService: article and chat feedback). ChatApiModule
 * picks the stage from GlobalApiState. No API key is configured.
 */
enum class ChatApiEnvironment(
    override val baseUrl: String,
    override val apiKey: String,
) : ApiKeyEnvironment {
    PROD("https://chat.parcels.example/api/v1/", ""),
    AT("https://atchat.parcels.example/api/v1/", ""),
}
