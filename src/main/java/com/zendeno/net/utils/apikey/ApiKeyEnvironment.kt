/*
 * Pairs a base URL with the API key that ApiKeyInterceptor attaches to requests for it.
 */
package com.zendeno.net.utils.apikey

interface ApiKeyEnvironment {
    val baseUrl: String
    val apiKey: String
}
