/*
 * Loads a HAL root resource into a FullZalroTor. It decodes the root JSON for the return date and
 * authorization flag, then resolves child nodes by link name from the resource's embedded or
 * linked entries. The root data and fallback link are resolved one after the other. Payment
 * methods, delivery instructions, the pending instruction and the latest selection then run
 * concurrently in one coroutineScope and are awaited while the result is built. Every step shares
 * one RemoteHalRequest context, and its error is what loadTree returns when a BindThrowable
 * escapes.
 */
package app.zalrotor

import android.net.Uri
import app.dispatch.ApiResult
import app.hal.NodeContext
import app.hal.NodeExecutor
import app.hal.NodeFactory
import app.hal.RemoteHalRequest
import app.hal.RemoteHalResource
import app.hal.RemoteLinkFactory
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.BindThrowable
import com.zendeno.flex.network.nodes.DeliveryInstructionNode
import com.zendeno.flex.network.nodes.FlexDeliveryInstructionsNode
import com.zendeno.flex.network.nodes.LatestSelectionNode
import com.zendeno.net.hal.RemoteLink
import org.threeten.bp.OffsetDateTime
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import logging.ErrorLogger
import paymentmethods.PaymentMethodsNode
import serializers.JsonConfig
import dispatch.flatMapSuccess
import serializers.OffsetDateTimeSerializer

/**
 * Flattened result of the tree, where a missing child node shows up as null or as an empty list.
 */
internal data class FullZalroTor(
    val deliveryInstructions: List<DeliveryInstructionNode>,
    val pendingDeliveryInstruction: DeliveryInstructionNode?,
    val latestSelection: DeliveryInstructionNode?,
    val returnDate: OffsetDateTime?,
    val fallbackUrl: Uri?,
    val authorizationIsSignificant: Boolean,
    val paymentMethodIds: List<String>,
) {

    /**
     * Holds only the root's own scalar fields; both are nullable, so a root JSON that omits them
     * still decodes.
     */
    @Serializable
    @SerialName("com.zendeno.flex.network.fulltree.FullZalroTor.FlexRootData")
    data class FlexRootData(
        @Serializable(with = OffsetDateTimeSerializer::class)
        val returnDate: OffsetDateTime?,
        val authorizationIsSignificant: Boolean?,
    )

    companion object Loader {
        /**
         * Builds the tree for one resource and returns either Success with the assembled object or
         * the context's stored error.
         */
        suspend fun loadTree(
            executor: NodeExecutor,
            path: String,
            resource: RemoteHalResource,
        ): ApiResult<FullZalroTor> {
            // One context is shared by the parse step and every resolve call, which is why its
            // error can be returned from the catch at the end.
            val context = RemoteHalRequest(path, executor)

            // A failed bind anywhere below aborts the load; the captured error is returned instead.
            return try {
                ApiResult.Success(
                    coroutineScope {
                        val rootData: FlexRootData = with(context) {
                            try {
                                // A parse exception is logged and wrapped as FailedToParse rather
                                // than thrown, so it reaches execute like any other failed result.
                                ApiResult.Success(JsonConfig.json.decodeFromString(FlexRootData.serializer(), resource.data))
                            } catch (e: Exception) {
                                ErrorLogger.error(e)
                                ApiResult.Failure(ApiError.FailedToParse(e))
                            }.execute()
                        }
                        // Resolved before the async blocks start, so it does not run in parallel
                        // with them.
                        val fallbackUrl: RemoteLink? = resolve(context, resource, "clientFallback", RemoteLinkFactory, RemoteLink::class.java)
                        val paymentMethodsAsync = async {
                            resolve(context, resource, "paymentmethods", PaymentMethodsNode.Companion, PaymentMethodsNode::class.java)
                        }
                        val deliveryInstructionsAsync = async {
                            // Both links are always resolved; the required one wins when present.
                            val required = resolve(context, resource, "requiredDeliveryInstructions", FlexDeliveryInstructionsNode.Companion, FlexDeliveryInstructionsNode::class.java)
                            val optional = resolve(context, resource, "optionalDeliveryInstructions", FlexDeliveryInstructionsNode.Companion, FlexDeliveryInstructionsNode::class.java)
                            // With "requiredDeliveryInstructions" absent and
                            // "optionalDeliveryInstructions" present, required is null and the
                            // optional node's instructions are used; with neither present the list
                            // is empty.
                            val flex = required ?: optional

                            flex?.instructions ?: emptyList()
                        }
                        val pendingDeliveryInstructionAsync = async {
                            resolve(context, resource, "pendingDeliveryInstruction", DeliveryInstructionNode.Companion, DeliveryInstructionNode::class.java)
                        }
                        val latestSelectionAsync = async {
                            resolve(context, resource, "latestSelection", LatestSelectionNode.Companion, LatestSelectionNode::class.java)
                        }

                        // A root without authorizationIsSignificant defaults to true, so an empty
                        // flag means significant.
                        FullZalroTor(
                            authorizationIsSignificant = rootData.authorizationIsSignificant ?: true,
                            deliveryInstructions = deliveryInstructionsAsync.await(),
                            pendingDeliveryInstruction = pendingDeliveryInstructionAsync.await(),
                            latestSelection = latestSelectionAsync.await()?.deliveryInstructionNode,
                            returnDate = rootData.returnDate,
                            fallbackUrl = fallbackUrl?.href?.let { Uri.parse(it) },
                            paymentMethodIds = paymentMethodsAsync.await()?.paymentMethodIds ?: emptyList(),
                        )
                    }
                )
            } catch (throwable: BindThrowable) {
                context.error
            }
        }

        /**
         * Looks up one link name and produces a node of type T, or null when nothing matches;
         * every outcome is passed through context.execute.
         */
        private suspend fun <T: Any?> resolve(
            context: NodeContext,
            resource: RemoteHalResource,
            link: String,
            halNodeFactory: Any?,
            nodeClass: Class<T>
        ): T? {
            val result: ApiResult<T?> = when {
                // An embedded entry takes precedence over a link of the same name, so no fetch
                // happens when the node is already embedded.
                resource._embedded.containsKey(link) && halNodeFactory is NodeFactory<*> -> {
                    ApiResult.Success(
                        halNodeFactory.create(
                            context,
                            resource._embedded.getValue(link)
                        ) as T
                    )
                }
                // A link is returned as-is only when the caller asks for RemoteLink itself.
                resource._links.containsKey(link) && nodeClass == RemoteLink::class.java -> {
                    ApiResult.Success(resource._links[link]!!.link as T)
                }
                resource._links.containsKey(link) && halNodeFactory is NodeFactory<*> -> {
                    // Follows the link's href with a network fetch, passing the context path
                    // along.
                    val followed = context.halApiService.fetch(resource._links.getValue(link).link.href, context.path)

                    // A failed fetch passes through unchanged; only a successful body is turned
                    // into a node.
                    followed.flatMapSuccess {
                        ApiResult.Success(halNodeFactory.create(context, it) as T)
                    }
                }
                else -> ApiResult.Success(null)
            }
            return with(context) { result.execute() }
        }
    }
}
