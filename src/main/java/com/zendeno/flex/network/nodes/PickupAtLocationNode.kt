/*
 * Turns a HAL resource's raw data string into a PickupAtLocationNode by decoding it as JSON into
 * Data, with the companion acting as the NodeFactory.
 */
package com.zendeno.flex.network.nodes

import com.zendeno.common.either.ApiError
import app.dispatch.ApiResult
import app.hal.NodeContext
import app.hal.NodeFactory
import app.hal.RemoteHalResource
import kotlinx.serialization.Serializable
import serializers.JsonConfig

/**
 * Load [Data] from [RemoteHalResource]
 */
data class PickupAtLocationNode(
    val data: Data,
) {
    companion object : NodeFactory<PickupAtLocationNode> {
        override suspend fun create(nodeContext: NodeContext, resource: RemoteHalResource) = loadPickupAtLocationNode(nodeContext, resource)

        private suspend fun loadPickupAtLocationNode(
            nodeContext: NodeContext,
            remoteHalResource: RemoteHalResource,
        ): PickupAtLocationNode {
            return with(nodeContext) {
                val apiResult = try {
                    // Any decoding error, such as a missing countryCode, locationType or
                    // locationId, is logged and wrapped as FailedToParse rather than thrown here.
                    ApiResult.Success(JsonConfig.json.decodeFromString(Data.serializer(), remoteHalResource.data))
                } catch (e: Exception) {
                    timber.log.Timber.e(e)
                    ApiResult.Failure(ApiError.FailedToParse(e))
                }

                // How a Failure is handled is decided by execute in the node context, not by this
                // loader.
                PickupAtLocationNode(apiResult.execute())
            }
        }
    }

    /**
     * predictableDeliveryTime falls back to false when the JSON omits it, while the other three
     * fields are required.
     */
    @Serializable
    data class Data(
        val countryCode: String,
        val locationType: String,
        val locationId: String,
        val predictableDeliveryTime: Boolean = false,
    ) {
        companion object
    }
}
