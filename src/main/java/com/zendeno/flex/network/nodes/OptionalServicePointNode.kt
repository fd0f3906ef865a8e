/*
 * Builds a node from a remote HAL resource. The companion's factory reads an options link from the
 * resource's links and decodes the resource body into Data. It then copies Data's fields and that
 * link into the node. Data and its nested types give the serializable shape of the body, while the
 * outer class holds the same fields with the link added.
 */
package com.zendeno.flex.network.nodes

import com.zendeno.net.hal.RemoteLink
import kotlinx.serialization.Serializable
import app.hal.RemoteHalResource as HalResource
import app.hal.NodeContext
import app.hal.NodeFactory

/**
 * optionsLink is null when the resource has no link under the options key.
 */
data class OptionalServicePointNode(
    val centerAt: Data.CenterAt,
    val deliveryOptions: Data.DeliveryOptions,
    val optionsLink: RemoteLink?,
    val servicePointTypeIds: List<Int>?,
    val predictableDeliveryTime: Boolean,
) {

    /**
     * predictableDeliveryTime defaults to false, so a body that omits it still decodes.
     */
    @Serializable
    data class Data(
        val centerAt: CenterAt,
        val deliveryOptions: DeliveryOptions,
        val servicePointTypeIds: List<Int>?,
        val predictableDeliveryTime: Boolean = false
    ) {

        @Serializable
        data class CenterAt(
            val northing: Double,
            val easting: Double
        )

        @Serializable
        data class DeliveryOptions(
            val countryCode: String,
            val locationId: String?,
            val locationType: String?
        )
    }

    companion object : NodeFactory<OptionalServicePointNode> {
        /**
         * Delegates to load, so both entry points build the same node.
         */
        override suspend fun create(nodeContext: NodeContext, resource: HalResource) = load(nodeContext, resource)

        /**
         * Only the link comes from _links; every other node field comes from the body, decoded and
         * run through execute within ctx's scope.
         */
        val load: suspend (NodeContext, HalResource) -> OptionalServicePointNode = { ctx, resource ->
            // The options are taken from the embedded resource or, failing that, from its link; absent means null
            val optionsLink = resource._links["deliveryToOptionalServicePointOptions"]?.link

            val data = with(ctx) { resource.decodeMaybe(Data.serializer()).execute() }
            OptionalServicePointNode(
                data.centerAt,
                data.deliveryOptions,
                optionsLink,
                data.servicePointTypeIds,
                data.predictableDeliveryTime
            )
        }
    }
}
