/*
 * HAL resource: embeds and links keyed by relation name, plus raw JSON data.
 */
package com.zendeno.net.hal

data class RemoteHalResource(
    val _embedded: Map<String, RemoteHalResource>,
    val _embeddedList: Map<String, List<RemoteHalResource>>,
    val _links: Map<String, RemoteLinkWrapper>,
    val data: String
)
