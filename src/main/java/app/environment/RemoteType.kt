/*
 * Describes a group and a type by nullable id and name, plus an optional box type with its
 * location.
 */
package app.environment

import com.zendeno.location.api.RemoteLocated as ParcelLocationType

data class RemoteType(
    val groupTypeId: Int?,
    val groupTypeName: String?,
    val typeId: Int?,
    val typeName: String?,
    val boxType: RemoteBoxType?
) {
    data class RemoteBoxType(
        val id: Int?,
        val located: ParcelLocationType?
    )
}
