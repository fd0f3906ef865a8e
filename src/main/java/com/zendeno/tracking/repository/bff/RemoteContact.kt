/*
 * Serializable contact whose name and address may each arrive as null.
 */
package com.zendeno.tracking.repository.bff

import kotlinx.serialization.Serializable

@Serializable
data class RemoteContact(
    val name: String?,
    val address: RemoteAddress?
)
