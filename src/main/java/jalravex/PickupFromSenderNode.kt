/*
 * Builds a pickup-from-sender node from a remote HAL resource. The companion loader decodes the
 * resource's data into PickupFromSenderData, copies its time slot and return options, and resolves
 * the pickupFromSenderReturnOptions relation as a RemoteLink. Both the decoding result and the
 * relation lookup pass through unwrap.
 */
package jalravex

import ab0.d_2
import com.zendeno.net.hal.RemoteLink
import app.hal.NodeContext
import hal.NodeFactory
import app.hal.RemoteHalResource
import hal.required
import hal.resolveRemoteRelationOrNull
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializers.InstantSerializer
import serializers.serde

public data class PickupFromSenderNode(
    public val timeSlot: PickupFromSenderData.TimeSlot,
    public val returnOptions: PickupFromSenderData.ReturnOptions?,
    public val pickupFromSenderReturnOptions: RemoteLink,
) {
    public companion object : NodeFactory<PickupFromSenderNode> {
        /**
         * The loader runs with NodeContext as its receiver, which is where unwrap comes from. The
         * payload is decoded before the relation is looked up.
         */
        override val loader: suspend NodeContext.(data: RemoteHalResource) -> PickupFromSenderNode = { resource ->
            val data = unwrap(serde<PickupFromSenderData>().deserialize(resource.data))

            PickupFromSenderNode(
                timeSlot = data.timeSlot,
                returnOptions = data.returnOptions,
                // The relation is mandatory: a missing one fails with RequiredRelationNotFound.
                pickupFromSenderReturnOptions = with(resolveRemoteRelationOrNull<RemoteLink>(resource, "pickupFromSenderReturnOptions")) {
                    // with binds the nullable lookup result as this, so required checks that value
                    // and unwrap yields the link.
                    unwrap(required(this, "pickupFromSenderReturnOptions"))
                },
            )
        }
    }

    /**
     * The SerialName sets the serialized type name apart from the Kotlin package.
     */
    @Serializable
    @SerialName("com.zendeno.jalravex.api.PickupFromSenderNode.PickupFromSenderData")
    public data class PickupFromSenderData(
        // The JSON key is all lower case.
        @SerialName("timeslot") public val timeSlot: TimeSlot,
        public val returnOptions: ReturnOptions,
    ) {
        /**
         * Both bounds are encoded with InstantSerializer.
         */
        @Serializable
        @SerialName("com.zendeno.jalravex.api.PickupFromSenderNode.PickupFromSenderData.TimeSlot")
        public data class TimeSlot(@Serializable(InstantSerializer::class) public val from: d_2, @Serializable(InstantSerializer::class) public val to: d_2)

        /**
         * Each field accepts null, and none has a default value.
         */
        @Serializable
        @SerialName("com.zendeno.jalravex.api.PickupFromSenderNode.PickupFromSenderData.ReturnOptions")
        public data class ReturnOptions(public val accessCode: String?, public val localityId: String?, public val proofOfPickupRequired: Boolean?)
    }
}
