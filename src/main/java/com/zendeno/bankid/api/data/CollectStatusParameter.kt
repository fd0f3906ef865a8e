/*
 * Wraps one API key string in a kotlinx-serializable data class.
 */
package com.zendeno.bankid.api.data

import kotlinx.serialization.Serializable

@Serializable
data class CollectStatusParameter(val apiKey: String)
