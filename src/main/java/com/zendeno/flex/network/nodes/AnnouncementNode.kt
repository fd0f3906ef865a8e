package com.zendeno.flex.network.nodes

import com.zendeno.common.either.ApiError
import app.dispatch.ApiResult
import app.hal.NodeContext
import app.hal.NodeFactory
import app.hal.RemoteHalResource
import app.hal.loadEmbeddedList
import kotlinx.serialization.Serializable
import serializers.JsonConfig

internal data class AnnouncementNode(
  val data: Data,
  val textTranslation: List<TextTranslationNode>,
) {

  @Serializable
  data class Data(
    val deliveryAnnouncementId: String,
    val priority: Int
  )

  companion object : NodeFactory<AnnouncementNode> {

    /**
     * Loads embedded text translations first; a missing list becomes empty instead of failing the
     * node.
     */
    override val loader: suspend (NodeContext, RemoteHalResource) -> AnnouncementNode =
      { nodeContext, halResource ->
        val textTranslationNodes = nodeContext.execute(
            loadEmbeddedList(
                nodeContext,
                halResource,
                TextTranslationNode,
                "textTranslations"
            )
        )

        // A parse failure is logged and reported as FailedToParse.
        val data = nodeContext.execute(
            try {
              // Decodes the resource's own data into Data; a missing field or wrong type throws
              // and is caught below.
              ApiResult.Success(
                  JsonConfig.instance.json.b(
                      Data.serializer(),
                      halResource.data
                  )
              )
            } catch (e: Exception) {
              // Logs the exception before turning it into a failure result, so the cause is not
              // lost.
              ib0.a_2.a.c(e)
              ApiResult.Failure(ApiError.FailedToParse(e))
            }
        )
        AnnouncementNode(data, textTranslationNodes.orEmpty())
      }
  }
}
