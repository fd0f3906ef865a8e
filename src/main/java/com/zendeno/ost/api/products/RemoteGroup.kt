/*
 * Serializable group record whose type, name and productName may each be null.
 */
package com.zendeno.ost.api.products

import kotlinx.serialization.Serializable

@Serializable
data class RemoteGroup(
    val type: String?,
    val name: String?,
    val productName: String?,
)
