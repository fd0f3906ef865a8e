package app.delivery2

/** State of a digital key for an item: usable after authentication, or revoked. */
enum class AuthorizationState {
    RequiresAuthentication,
    Revoked,
}
