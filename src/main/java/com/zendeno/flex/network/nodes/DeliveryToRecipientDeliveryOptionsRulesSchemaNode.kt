/*
 * Turns a remote HAL resource's JSON payload into a node holding the maximum lengths for a
 * recipient access code and a driver instruction. The factory's create delegates to the parser
 * lambda, which decodes the resource data with the shared JsonConfig settings and wraps the
 * outcome in an ApiResult before building the node.
 */
package com.zendeno.flex.network.nodes

import com.zendeno.common.either.ApiError
import app.dispatch.ApiResult
import app.hal.NodeContext
import app.hal.NodeFactory
import app.hal.RemoteHalResource
import kotlinx.serialization.Serializable
import logging.ErrorLogger
import serializers.JsonConfig

data class DeliveryToRecipientDeliveryOptionsRulesSchemaNode(
    val data: Data,
) {

    companion object : NodeFactory<DeliveryToRecipientDeliveryOptionsRulesSchemaNode> {
        override suspend fun create(nodeContext: NodeContext, resource: RemoteHalResource) = nodeContext.parser(resource)

        val parser: suspend NodeContext.(RemoteHalResource) -> DeliveryToRecipientDeliveryOptionsRulesSchemaNode = {
            val result: ApiResult<Data> = try {
                ApiResult.Success(JsonConfig.json.decodeFromString(Data.serializer(), it.data))
            } catch (e: Exception) {
                // Any exception from decoding, such as a missing definitions object or a
                // non-integer maxLength, is logged and becomes a FailedToParse failure rather than
                // propagating here.
                ErrorLogger.log(e)
                ApiResult.Failure(ApiError.FailedToParse(e))
            }

            DeliveryToRecipientDeliveryOptionsRulesSchemaNode(result.execute())
        }
    }

    @Serializable
    data class Data(
        val definitions: Definitions,
    ) {

        @Serializable
        data class Definitions(
            val accessCode: AccessCode?,
            val driverInstruction: DriverInstruction?,
        ) {

            @Serializable
            data class AccessCode(
                val maxLength: Int,
            )

            @Serializable
            data class DriverInstruction(
                val maxLength: Int,
            )
        }
    }
}
