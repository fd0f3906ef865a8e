/*
 * Serializable body for the permission request; itemId is encoded through ItemIdSerializer instead
 * of a default serializer, and the other three fields are plain strings.
 */
package bankid.signing.network

import com.zendeno.data.ItemId
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializers.ItemIdSerializer

@Serializable
@SerialName("com.zendeno.bankid.signing.network.RemotePermissionBody")
data class RemotePermissionBody(
    val colloKey: String,
    val deviceId: String,
    val hash: String,
    @Serializable(with = ItemIdSerializer::class)
    val itemId: ItemId,
) {
    companion object;
}
