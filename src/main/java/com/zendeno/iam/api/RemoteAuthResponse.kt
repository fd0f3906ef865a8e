/*
 * Serializable holder for required code and state strings; decoding fails if either key is
 * missing.
 */
package com.zendeno.iam.api

import kotlinx.serialization.Serializable

@Serializable
data class RemoteAuthResponse(
    val code: String,
    val state: String,
)
