/*
 * Carries a serializable distance as two strings, the value kept unparsed beside its unit.
 */
package com.zendeno.tracking.repository.bff

import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteDistance (
    val value: String,
    val unit: String
)
