/*
 * Request body for the permission POST, serialized with kotlinx.serialization; the item id uses a
 * custom serializer.
 */
package com.zendeno.bankid.signing.network

import com.zendeno.data.ItemId
import com.zendeno.net.kotlinserialization.ItemIdSerializer
import kotlinx.serialization.Serializable

@Serializable
data class RemotePermissionBody(
    val colloKey: String,
    val deviceId: String,
    val hash: String,
    @Serializable(with = ItemIdSerializer::class)
    val itemId: ItemId,
)
