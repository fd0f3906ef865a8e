/*
 * Turns a HAL resource that describes how a shipment is returned into a ReturnMode value. The
 * companion's resolveFunction first decodes the resource's JSON data into ReturnInstructionData
 * and then branches on its modeOfReturn string. For "pickupFromSender" it resolves five relations
 * in a fixed order, and builds a PickupFromSender from them. Each relation comes from the embedded
 * map, the links map or a fetch through the node executor. "returnToServicePoint" yields the
 * shared ReturnToServicePoint object, and any other string yields null. Failures are carried as
 * ApiResult values until nodeContext.decode unwraps them.
 */
package jalravex

import app.dispatch.ApiResult
import app.hal.NodeContext
import app.hal.NodeFactory
import app.hal.RemoteHalResource
import app.hal.RemoteLinkNode
import com.zendeno.common.either.ApiError
import com.zendeno.net.hal.RemoteLink
import com.zendeno.net.hal.RequiredRelationNotFound
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import logging.ErrorLogger
import serializers.JsonConfig

/**
 * Sealed, so a when over a ReturnMode only has to cover the two subtypes declared here.
 */
sealed class ReturnMode {

    /**
     * Holds no data, so the resolver returns this single instance whenever modeOfReturn is
     * "returnToServicePoint".
     */
    object ReturnToServicePoint : ReturnMode()

    /**
     * Built only by the resolver's "pickupFromSender" branch. modeOfReturn is private, but as a
     * constructor property of a data class it still takes part in equals, hashCode and toString.
     * selection and cancellationLink are null when the resource neither embeds nor links them.
     * hasCarryOut keeps only the available flag of the resolved CarryOut.
     */
    data class PickupFromSender(
        private val modeOfReturn: String,
        val pickupFromSenderData: PickupFromSenderNode,
        val returnOptionsRuleSet: ReturnOptionsRuleSet,
        val selection: RemoteLink?,
        val hasCarryOut: Boolean,
        val cancellationLink: RemoteLink?
    ) : ReturnMode()

    /**
     * The shape of the resource's data JSON as the resolver reads it. Only modeOfReturn is used,
     * and its value picks the ReturnMode subtype.
     */
    @Serializable
    @SerialName("com.zendeno.jalravex.api.ReturnInstruction.ReturnInstructionData")
    data class ReturnInstructionData(
        val modeOfReturn: String
    )

    companion object : NodeFactory<ReturnMode> {
        /**
         * Returns null for an unrecognised mode string, so callers must handle a missing
         * ReturnMode as well as a failed decode.
         */
        override val resolveFunction: suspend (NodeContext, RemoteHalResource) -> ReturnMode? = { nodeContext, resource ->
            val decodeResult = try {
                ApiResult.Success(
                    JsonConfig.json.decodeFromString(
                        ReturnInstructionData.serializer(),
                        resource.data
                    )
                )
            } catch (e: Exception) {
                // The exception is reported before it is wrapped, so it is logged whatever happens
                // to the failure further up.
                ErrorLogger.report(e)
                ApiResult.Failure(ApiError.FailedToParse(e))
            }
            val decodedData = nodeContext.decode(decodeResult).modeOfReturn

            when (decodedData) {
                "pickupFromSender" -> {
                    // Each relation is taken from the embedded resources, a plain link,
                    // or fetched through the link and resolved by the node's factory.
                    val pickupFromSenderFactory = PickupFromSenderNode as? NodeFactory<*>
                    val pickupFromSenderResult: ApiResult<Any?> =
                        when {
                            // Embedded resources are checked before links, so when both exist the
                            // embedded copy is used and no request is made. If the cast above gave
                            // null, both branches are skipped and the relation resolves to null.
                            resource.embedded.containsKey("pickupFromSender")
                                    && pickupFromSenderFactory != null -> {
                                ApiResult.Success(
                                    pickupFromSenderFactory.resolveFunction(
                                        nodeContext,
                                        resource.embedded.getValue("pickupFromSender")
                                    )
                                )
                            }
                            resource.links.containsKey("pickupFromSender")
                                    && pickupFromSenderFactory != null -> {
                                // Fetches the linked resource by its href for the current node id.
                                // A failed fetch is passed on unchanged, and the factory is not
                                // called.
                                when (val fetched = nodeContext.nodeExecutor().run(
                                    resource.links.getValue("pickupFromSender").link.href,
                                    nodeContext.id()
                                )) {
                                    is ApiResult.Failure -> fetched
                                    is ApiResult.Success -> ApiResult.Success(
                                        pickupFromSenderFactory.resolveFunction(nodeContext, fetched.value)
                                    )
                                }
                            }
                            else -> ApiResult.Success(null)
                        }
                    // pickupFromSender is required. A relation that is missing or resolves to null
                    // becomes FailedToParse wrapping RequiredRelationNotFound, named after the
                    // relation, so no null value reaches the cast below.
                    val requiredPickupFromSender: ApiResult<Any?> =
                        when (pickupFromSenderResult) {
                            is ApiResult.Failure -> pickupFromSenderResult
                            is ApiResult.Success -> {
                                val value = pickupFromSenderResult.value
                                if (value == null) {
                                    ApiResult.Failure(
                                        ApiError.FailedToParse(RequiredRelationNotFound("pickupFromSender"))
                                    )
                                } else {
                                    ApiResult.Success(value)
                                }
                            }
                        }
                    val pickupFromSender =
                        nodeContext.decode(requiredPickupFromSender) as PickupFromSenderNode

                    val returnOptionsRuleSetFactory = ReturnOptionsRuleSet as? NodeFactory<*>
                    // Uses the same three-way lookup as pickupFromSender, applied to
                    // "returnOptionsRuleSet", and this relation is also required.
                    val returnOptionsRuleSetResult: ApiResult<Any?> =
                        when {
                            resource.embedded.containsKey("returnOptionsRuleSet")
                                    && returnOptionsRuleSetFactory != null -> {
                                ApiResult.Success(
                                    returnOptionsRuleSetFactory.resolveFunction(
                                        nodeContext,
                                        resource.embedded.getValue("returnOptionsRuleSet")
                                    )
                                )
                            }
                            resource.links.containsKey("returnOptionsRuleSet")
                                    && returnOptionsRuleSetFactory != null -> {
                                when (val fetched = nodeContext.nodeExecutor().run(
                                    resource.links.getValue("returnOptionsRuleSet").link.href,
                                    nodeContext.id()
                                )) {
                                    is ApiResult.Failure -> fetched
                                    is ApiResult.Success -> ApiResult.Success(
                                        returnOptionsRuleSetFactory.resolveFunction(nodeContext, fetched.value)
                                    )
                                }
                            }
                            else -> ApiResult.Success(null)
                        }
                    val requiredReturnOptionsRuleSet: ApiResult<Any?> =
                        when (returnOptionsRuleSetResult) {
                            is ApiResult.Failure -> returnOptionsRuleSetResult
                            is ApiResult.Success -> {
                                val value = returnOptionsRuleSetResult.value
                                if (value == null) {
                                    ApiResult.Failure(
                                        ApiError.FailedToParse(RequiredRelationNotFound("returnOptionsRuleSet"))
                                    )
                                } else {
                                    ApiResult.Success(value)
                                }
                            }
                        }
                    val returnOptionsRuleSet =
                        nodeContext.decode(requiredReturnOptionsRuleSet) as ReturnOptionsRuleSet

                    // selection is optional, and unlike the required relations it is never
                    // fetched.
                    val selectionFactory = RemoteLinkNode as? NodeFactory<*>
                    val selectionResult: ApiResult<Any?> =
                        when {
                            resource.embedded.containsKey("selection") && selectionFactory != null -> {
                                ApiResult.Success(
                                    selectionFactory.resolveFunction(
                                        nodeContext,
                                        resource.embedded.getValue("selection")
                                    )
                                )
                            }
                            // A linked selection is taken as the RemoteLink itself, with no
                            // request. The !! holds because containsKey was just checked. This
                            // branch does not depend on selectionFactory, so a link is used even
                            // when the cast gave null.
                            resource.links.containsKey("selection") -> {
                                ApiResult.Success(resource.links["selection"]!!.link)
                            }
                            else -> ApiResult.Success(null)
                        }
                    // Null when the resource has neither an embedded nor a linked selection; the
                    // nullable cast lets that through.
                    val selection = nodeContext.decode(selectionResult) as RemoteLink?

                    val carryOutFactory = CarryOut as? NodeFactory<*>
                    // The key here is lowercase "carryout". The relation is required, so a
                    // resource without it fails with RequiredRelationNotFound("carryout"), even
                    // though only a Boolean is kept from it.
                    val carryOutResult: ApiResult<Any?> =
                        when {
                            resource.embedded.containsKey("carryout") && carryOutFactory != null -> {
                                ApiResult.Success(
                                    carryOutFactory.resolveFunction(
                                        nodeContext,
                                        resource.embedded.getValue("carryout")
                                    )
                                )
                            }
                            resource.links.containsKey("carryout") && carryOutFactory != null -> {
                                when (val fetched = nodeContext.nodeExecutor().run(
                                    resource.links.getValue("carryout").link.href,
                                    nodeContext.id()
                                )) {
                                    is ApiResult.Failure -> fetched
                                    is ApiResult.Success -> ApiResult.Success(
                                        carryOutFactory.resolveFunction(nodeContext, fetched.value)
                                    )
                                }
                            }
                            else -> ApiResult.Success(null)
                        }
                    val requiredCarryOut: ApiResult<Any?> =
                        when (carryOutResult) {
                            is ApiResult.Failure -> carryOutResult
                            is ApiResult.Success -> {
                                val value = carryOutResult.value
                                if (value == null) {
                                    ApiResult.Failure(
                                        ApiError.FailedToParse(RequiredRelationNotFound("carryout"))
                                    )
                                } else {
                                    ApiResult.Success(value)
                                }
                            }
                        }
                    // Only CarryOut.available is used afterwards, and it is stored as hasCarryOut.
                    val carryOut = nodeContext.decode(requiredCarryOut) as CarryOut

                    // Handled like selection: taken from the embedded entry through
                    // RemoteLinkNode, otherwise from the raw link, otherwise null.
                    val cancellationFactory = RemoteLinkNode as? NodeFactory<*>
                    val cancellationResult: ApiResult<Any?> =
                        when {
                            resource.embedded.containsKey("cancellation") && cancellationFactory != null -> {
                                ApiResult.Success(
                                    cancellationFactory.resolveFunction(
                                        nodeContext,
                                        resource.embedded.getValue("cancellation")
                                    )
                                )
                            }
                            resource.links.containsKey("cancellation") -> {
                                ApiResult.Success(resource.links["cancellation"]!!.link)
                            }
                            else -> ApiResult.Success(null)
                        }
                    // For example, a resource with only a "cancellation" link and no embedded
                    // entry gives that link's RemoteLink here, and no request is made.
                    val cancellationLink = nodeContext.decode(cancellationResult) as RemoteLink?

                    PickupFromSender(
                        modeOfReturn = decodedData,
                        pickupFromSenderData = pickupFromSender,
                        returnOptionsRuleSet = returnOptionsRuleSet,
                        selection = selection,
                        hasCarryOut = carryOut.available,
                        cancellationLink = cancellationLink
                    )
                }
                "returnToServicePoint" -> ReturnToServicePoint
                else -> null
            }
        }
    }
}
