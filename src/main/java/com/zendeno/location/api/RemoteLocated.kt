/*
 * Enum with two placement values, which serialize to the JSON strings Outdoor and Indoor.
 */
package com.zendeno.location.api

import com.squareup.moshi.Json
import se.ansman.kotshi.JsonSerializable

@JsonSerializable
enum class RemoteLocated {
  @Json(name = "Outdoor") Outdoor,
  @Json(name = "Indoor") Indoor,
}
