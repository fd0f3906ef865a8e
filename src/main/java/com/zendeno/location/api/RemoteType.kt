package com.zendeno.location.api

import se.ansman.kotshi.JsonSerializable

/**
 * The type block of a distribution point. Every field is nullable, so any subset of keys decodes;
 * [boxType] is only present for parcel boxes and says whether the box stands outdoors or indoors.
 */
@JsonSerializable
data class RemoteType(
  val groupTypeId: Int?,
  val groupTypeName: String?,
  val typeId: Int?,
  val typeName: String?,
  val boxType: RemoteBoxType?
) {
  @JsonSerializable
  data class RemoteBoxType(
    val id: Int?,
    val located: RemoteLocated?
  )
}
