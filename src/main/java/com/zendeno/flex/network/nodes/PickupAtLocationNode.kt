package com.zendeno.flex.network.nodes

import com.zendeno.common.either.ApiError
import app.dispatch.ApiResult
import app.hal.NodeContext
import app.hal.NodeFactory
import app.hal.RemoteHalResource
import kotlinx.serialization.Serializable
import serializers.ProfileService

/**
 * Load [Data] from [RemoteHalResource]
 */
data class PickupAtLocationNode(
    val data: Data,
) {
    companion object : NodeFactory {
        override val factory: suspend (NodeContext, RemoteHalResource) -> PickupAtLocationNode = ::loadPickupAtLocationNode

        private suspend fun loadPickupAtLocationNode(
            nodeContext: NodeContext,
            remoteHalResource: RemoteHalResource,
        ): PickupAtLocationNode {
            return with(nodeContext) {
                // Any decoding exception, such as a missing required field, goes to ib0.a_2.a.c
                // and becomes FailedToParse instead of propagating.
                val apiResult = try {
                    ApiResult.Success(ProfileService.json().decodeFromString(Data.serializer(), remoteHalResource.data))
                } catch (e: Exception) {
                    ib0.a_2.a.c(e)
                    ApiResult.Failure(ApiError.FailedToParse(e))
                }

                PickupAtLocationNode(execute(apiResult))
            }
        }
    }

    /**
     * countryCode, locationType and locationId must be present; predictableDeliveryTime is false
     * when absent.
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
