/*
 * Converts a stored AuthToken to the domain Auth through Auth.parseJwt, and back, carrying the raw
 * JWT, refresh token, last event id and authentication flag.
 */
package app.mapper

import com.salesforce.android.smi.network.data.domain.auth.Auth
import storage.AuthToken

fun toAuth(input: AuthToken): Auth {
    return Auth.parseJwt(
        input.rawJwt,
        input.refreshToken,
        input.lastEventId,
        input.isAuthenticated
    )
}

fun fromAuth(input: Auth): AuthToken {
    return AuthToken(
        input.rawJwt,
        input.refreshToken,
        input.lastEventId,
        input.isAuthenticated
    )
}
