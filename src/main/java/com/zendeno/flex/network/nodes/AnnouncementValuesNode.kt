/*
 * Loads the "deliveryAnnouncements" embedded in a HAL resource, building each one through
 * AnnouncementNode's factory. If the list comes back null, the node holds an empty list.
 */
package com.zendeno.flex.network.nodes

import app.hal.NodeContext
import app.hal.NodeFactory
import app.hal.RemoteHalResource
import app.hal.loadEmbeddedList

internal data class AnnouncementValuesNode(
  val announcements: List<AnnouncementNode>,
) {
  companion object : NodeFactory<AnnouncementValuesNode> {
    override suspend fun create(nodeContext: NodeContext, resource: RemoteHalResource) = loader(nodeContext, resource)

    val loader: suspend (NodeContext, RemoteHalResource) -> AnnouncementValuesNode =
      { nodeContext, halResource ->
        val announcement = with(nodeContext) {
            // Each element loads its own text translations as it is built.
            loadEmbeddedList(
                nodeContext,
                halResource,
                AnnouncementNode,
                "deliveryAnnouncements"
            ).execute()
        }
        AnnouncementValuesNode(announcement.orEmpty())
      }
  }
}
