/*
 * Serializable result that holds only one code string.
 */
package com.zendeno.bankid.api.data

import kotlinx.serialization.Serializable

@Serializable
data class CompleteOrderResponse(val code: String)
