/*
 * Turns a HAL resource that describes one delivery-options rule into a node. The resource's JSON
 * data is parsed into Data and unwrapped through the NodeContext, and its field name decides which
 * "values" child, if any, is loaded. That child is taken from the embedded resources or fetched
 * from its link through context.halApiService, then built by the matching node factory. Fields not
 * listed produce null instead of a node.
 */
package com.zendeno.flex.network.nodes

import com.zendeno.common.either.ApiError
import com.zendeno.net.hal.RemoteLink
import app.dispatch.ApiResult
import app.hal.NodeContext
import app.hal.NodeFactory
import app.hal.RemoteHalResource
import kotlin.reflect.KClass
import kotlinx.serialization.Serializable
import serializers.JsonConfig
import timber.log.Timber

/**
 * Unwraps a result by calling execute; both parse and fetch results pass through here, so failure
 * handling is whatever execute does.
 */
private fun <T> NodeContext.resolve(result: ApiResult<T>): T = result.execute()

/**
 * Holds the parsed rule plus at most one values child; getRuleCoroutine fills no more than one of
 * the six optional slots per instance and leaves the rest null.
 */
internal data class DeliveryToRecipientDeliveryOptionsRuleNode(
  val data: Data,
  val booleanValues: BooleanValuesNode? = null,
  val unattendedLocalityValues: LocalityValuesNode? = null,
  val attendedLocalityValues: LocalityValuesNode? = null,
  val attendedDeliveryAnnouncementValues: AnnouncementValuesNode? = null,
  val unattendedDeliveryAnnouncementValues: AnnouncementValuesNode? = null,
  val heavyItemValues: HeavyItemValuesNode? = null,
) {
  // Decoded from the resource's raw data string with JsonConfig.json; field names the rule, while
  // modifiable and mandatory are carried through as flags.
  @Serializable
  data class Data(
    val field: String,
    val modifiable: Boolean,
    val mandatory: Boolean
  )

  companion object : NodeFactory<DeliveryToRecipientDeliveryOptionsRuleNode?> {
    /**
     * Delegates to build, so the factory interface and the function value share one path.
     */
    override suspend fun create(nodeContext: NodeContext, resource: RemoteHalResource) = build(nodeContext, resource)

    val build: suspend (NodeContext, RemoteHalResource) -> DeliveryToRecipientDeliveryOptionsRuleNode? =
      { context, remote -> getRuleCoroutine(context, remote) }

    private suspend fun getRuleCoroutine(context: NodeContext, remote: RemoteHalResource): DeliveryToRecipientDeliveryOptionsRuleNode? {
      val parsed = try {
        // Any exception from decoding, such as malformed JSON or a missing key, becomes a
        // FailedToParse failure instead of propagating from here.
        ApiResult.Success(JsonConfig.json.decodeFromString<Data>(remote.data))
      } catch (e: Exception) {
        // Logged before wrapping so the stack trace is still recorded.
        Timber.e(e)
        ApiResult.Failure(ApiError.FailedToParse(e))
      }

      // A Success yields Data; a Failure is handed to execute like any other result.
      val data = context.resolve(parsed)

      // For example, "localityId" fills unattendedLocalityValues and "attendedLocalityId" fills
      // attendedLocalityValues, both built by the LocalityValuesNode factory, while "contactEmail"
      // gets no child at all.
      return when (data.field) {
        "contactEmail" -> DeliveryToRecipientDeliveryOptionsRuleNode(
          data = data,
        )
        "contactMobile" -> DeliveryToRecipientDeliveryOptionsRuleNode(
          data = data,
        )
        "localityId" -> DeliveryToRecipientDeliveryOptionsRuleNode(
          data = data,
          unattendedLocalityValues = loadNode(context, remote, LocalityValuesNode, LocalityValuesNode::class) as LocalityValuesNode?,
        )
        "attendedLocalityId" -> DeliveryToRecipientDeliveryOptionsRuleNode(
          data = data,
          attendedLocalityValues = loadNode(context, remote, LocalityValuesNode, LocalityValuesNode::class) as LocalityValuesNode?,
        )
        "driverInstruction" -> DeliveryToRecipientDeliveryOptionsRuleNode(
          data = data,
        )
        "proofOfDeliveryRequired" -> DeliveryToRecipientDeliveryOptionsRuleNode(
          data = data,
          booleanValues = loadNode(context, remote, BooleanValuesNode, BooleanValuesNode::class) as BooleanValuesNode?,
        )
        "accessCode" -> DeliveryToRecipientDeliveryOptionsRuleNode(
          data = data,
        )
        "attendedDeliveryAnnouncementId" -> DeliveryToRecipientDeliveryOptionsRuleNode(
          data = data,
          attendedDeliveryAnnouncementValues = loadNode(
            context,
            remote,
            AnnouncementValuesNode,
            AnnouncementValuesNode::class,
          ) as AnnouncementValuesNode?,
        )
        "unattendedDeliveryAnnouncementId" -> DeliveryToRecipientDeliveryOptionsRuleNode(
          data = data,
          unattendedDeliveryAnnouncementValues = loadNode(
            context,
            remote,
            AnnouncementValuesNode,
            AnnouncementValuesNode::class,
          ) as AnnouncementValuesNode?
        )
        "heavyItemHandlingId" -> DeliveryToRecipientDeliveryOptionsRuleNode(
          data = data,
          heavyItemValues = loadNode(context, remote, HeavyItemValuesNode, HeavyItemValuesNode::class) as HeavyItemValuesNode?,
        )
        else -> null
      }
    }

    // Resolves the "values" child from the embedded resources, a direct link, or a fetched linked resource.
    private suspend fun loadNode(
      context: NodeContext,
      remote: RemoteHalResource,
      factory: NodeFactory<*>?,
      prop: KClass<*>
    ): Any? {
      // Branches are tried in order, so an embedded "values" wins over a link with the same key.
      return when {
        remote._embedded.containsKey("values") && factory != null ->
          context.resolve(ApiResult.Success(factory.create(context, remote._embedded.getValue("values"))))
        // Returns the link object itself rather than a node when the requested type is RemoteLink.
        remote._links.containsKey("values") && prop == RemoteLink::class -> {
          // The non-null assertion holds because containsKey was checked on the line above.
          context.resolve(ApiResult.Success(remote._links["values"]!!.link))
        }
        remote._links.containsKey("values") && factory != null -> {
          val link = remote._links.getValue("values").link

          // Fetches the link's href with context.path; a Failure goes to resolve unchanged, and a
          // Success is built into a node by the factory.
          when (val remoteData = context.halApiService.fetch(link.href, context.path)) {
            is ApiResult.Failure -> context.resolve(remoteData)
            is ApiResult.Success -> context.resolve(ApiResult.Success(factory.create(context, remoteData.value)))
          }
        }
        else -> context.resolve(ApiResult.Success(null))
      }
    }
  }
}
