package com.zendeno.flex.network.nodes

import app.hal.NodeContext
import app.hal.NodeFactory
import app.hal.RemoteHalResource
import app.hal.loadEmbeddedList

internal data class AnnouncementValuesNode(
  val announcements: List<AnnouncementNode>,
) {
  companion object : NodeFactory<AnnouncementValuesNode> {
    /**
     * Builds the node from the embedded "deliveryAnnouncements" list; with none present the list
     * is empty, not a failure.
     */
    override val loader: suspend (NodeContext, RemoteHalResource) -> AnnouncementValuesNode =
      { nodeContext, halResource ->
        val announcement = nodeContext.execute(
            loadEmbeddedList(
                nodeContext,
                halResource,
                AnnouncementNode,
                "deliveryAnnouncements"
            )
        )
        AnnouncementValuesNode(announcement.orEmpty())
      }
  }
}
