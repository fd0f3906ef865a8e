/*
 * Parsed HAL resource: embedded resources, embedded lists, links by name, and remaining fields as
 * JSON.
 */
package app.hal

import com.zendeno.net.hal.RemoteLinkWrapper

data class RemoteHalResource(
  val _embedded: Map<String, RemoteHalResource>,
  val _embeddedList: Map<String, List<RemoteHalResource>>,
  val _links: Map<String, RemoteLinkWrapper>,
  val data: String
)
