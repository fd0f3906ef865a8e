/*
 * Moshi-mapped request body for a token exchange, with snake_case JSON names on two fields.
 */
package com.zendeno.bankid.api.data

import com.squareup.moshi.Json

data class TokenExchangeParameter (
	@param:Json(name = "access_token") val accessToken: String,
	@param:Json(name = "auth_mechanism") val authMechanism: String,
	val scope: String,
)
