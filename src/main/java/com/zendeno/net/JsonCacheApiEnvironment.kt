package com.zendeno.net

import com.zendeno.net.utils.apikey.ApiKeyEnvironment

/**
 * Hosts of the static JSON files the app downloads (terms, zip codes, remote config). AT is the
 * acceptance-test stage; NetworkModule picks one from GlobalApiState. No API key is configured.
 */
enum class JsonCacheApiEnvironment(
    override val baseUrl: String,
    override val apiKey: String,
) : ApiKeyEnvironment {
    PROD("https://jsoncache.parcels.example/app/", ""),
    AT("https://atjsoncache.parcels.example/app/", ""),
}
