/*
 * Builds a summary of a HAL resource: which delivery-instruction and payment-method links it
 * carries, its latest delivery-instruction selection, a return date from its own data, and a
 * fallback link. load runs three lookups in order through one RemoteHalRequest. It then derives
 * the flags from hasResource checks and wraps everything in ApiResult.Success.
 */
package app.flex.peekinfo

import app.dispatch.ApiResult
import app.hal.NodeExecutor
import app.hal.RemoteHalRequest
import app.hal.RemoteHalResource
import app.hal.RemoteLinkFactory
import app.hal.hasResource
import app.hal.parseData
import app.hal.resolveNode
import org.threeten.bp.OffsetDateTime
import com.zendeno.common.either.BindThrowable
import com.zendeno.flex.network.nodes.DeliveryInstructionNode
import com.zendeno.flex.network.nodes.LatestSelectionNode
import com.zendeno.net.hal.RemoteLink
import kotlinx.serialization.Serializable
import serializers.OffsetDateTimeSerializer

internal data class FlexPeekInfoTree(
    val hasOptionalDeliveryInstruction: Boolean,
    val hasRequiredDeliveryInstruction: Boolean,
    val hasPendingDeliveryInstruction: Boolean,
    val hasPaymentMethods: Boolean,
    val latestSelection: DeliveryInstructionNode?,
    val returnDate: OffsetDateTime?,
    val fallbackUrl: RemoteLink?,
) {
    companion object {
        suspend fun load(executor: NodeExecutor, path: String, resource: RemoteHalResource): ApiResult<FlexPeekInfoTree> {
            val request = RemoteHalRequest(path, executor)

            // A failed step aborts the tree and yields the request's failure result.
            return try {
                // The selection node is nullable, so the safe call below leaves latestSelection
                // null whenever it is absent.
                val latestSelection = with(request) {
                    request.resolveNode<LatestSelectionNode>(resource, "latestSelection", LatestSelectionNode).execute()
                }
                // Only returnDate from the resource's own data payload is kept.
                val rootContentLabel = with(request) { resource.parseData<FlexRootData>().execute() }
                val fallbackUrl = with(request) {
                    request.resolveNode<RemoteLink>(resource, "clientFallback", RemoteLinkFactory).execute()
                }

                // The flags depend on the exact link names used here, including the lowercase
                // "paymentmethods" and the singular "pendingDeliveryInstruction".
                ApiResult.Success(
                    FlexPeekInfoTree(
                        hasOptionalDeliveryInstruction = resource.hasResource("optionalDeliveryInstructions"),
                        hasRequiredDeliveryInstruction = resource.hasResource("requiredDeliveryInstructions"),
                        hasPendingDeliveryInstruction = resource.hasResource("pendingDeliveryInstruction"),
                        hasPaymentMethods = resource.hasResource("paymentmethods"),
                        latestSelection = latestSelection?.deliveryInstructionNode,
                        returnDate = rootContentLabel.returnDate,
                        fallbackUrl = fallbackUrl,
                    )
                )
            } catch (e: BindThrowable) {
                // Any values built before the throwing step are discarded. The error comes from
                // the same request object that ran every step.
                request.error
            }
        }
    }

    /**
     * A custom serializer is needed because kotlinx.serialization has no built-in serializer for
     * threeten OffsetDateTime.
     */
    @Serializable
    data class FlexRootData(
        @Serializable(with = OffsetDateTimeSerializer::class)
        val returnDate: OffsetDateTime?,
    )
}
