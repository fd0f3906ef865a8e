/*
 * Moshi-mapped token exchange reply carrying an access token and a refresh token.
 */
package com.zendeno.bankid.api.data

import com.squareup.moshi.Json

data class TokenExchangeResponse (
	@param:Json(name = "access_token") val accessToken: String,
	@param:Json(name = "refresh_token") val refreshToken: String
)
