/*
 * Wraps the access token string returned as a token refresh result.
 */
package com.zendeno.iam

data class TokenRefreshResult(
    val accessToken: String,
)
