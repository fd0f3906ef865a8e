/*
 * Pairs the access token and the ID token in one immutable value.
 */
package app.auth

data class TokenRefreshResult(
    val accessToken: String,
    val idToken: String,
)
