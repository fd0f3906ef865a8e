/*
 * Builds an announcement node from a HAL resource. First it loads the embedded "textTranslations"
 * list through TextTranslationNode, then it decodes the resource's own JSON into Data. A null
 * translation list becomes an empty list.
 */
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

  /**
   * The companion is the factory that is passed to loadEmbeddedList, so a parent can load a list
   * of announcements just by naming AnnouncementNode.
   */
  companion object : NodeFactory<AnnouncementNode> {

    override suspend fun create(nodeContext: NodeContext, resource: RemoteHalResource) = loader(nodeContext, resource)

    /**
     * create delegates to this lambda, so all the loading logic lives in one value.
     */
    val loader: suspend (NodeContext, RemoteHalResource) -> AnnouncementNode =
      { nodeContext, halResource ->
        val textTranslationNodes = with(nodeContext) {
            // Translations are loaded before the data is decoded, so a translation failure is
            // reached first.
            loadEmbeddedList(
                nodeContext,
                halResource,
                TextTranslationNode,
                "textTranslations"
            ).execute()
        }

        // A parse failure is logged and reported as FailedToParse.
        val data = with(nodeContext) {
            try {
              ApiResult.Success(
                  JsonConfig.json.decodeFromString(
                      Data.serializer(),
                      halResource.data
                  )
              )
            } catch (e: Exception) {
              timber.log.Timber.e(e)
              ApiResult.Failure(ApiError.FailedToParse(e))
            }.execute()
        }
        AnnouncementNode(data, textTranslationNodes.orEmpty())
      }
  }
}
