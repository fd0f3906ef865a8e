/*
 * Turns a HAL resource into a pickup-from-sender node. The JSON body is first decoded into
 * PickupFromSenderData, and then the pickupFromSenderReturnOptions relation is resolved to a
 * RemoteLink. Each step produces an Either that is passed to bind before the two results are
 * combined.
 */
package com.zendeno.jalravex.api

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.net.hal.HalRelationTransformer
import com.zendeno.net.hal.HalScope
import com.zendeno.net.hal.HalTransformer
import com.zendeno.net.hal.LinkTransformer
import com.zendeno.net.hal.RemoteHalResource
import com.zendeno.net.hal.RemoteLink
import com.zendeno.net.hal.RequiredRelationNotFound
import com.zendeno.net.kotlinserialization.InstantSerializer
import com.zendeno.net.kotlinserialization.JsonConverterFactory
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.threeten.bp.Instant
import timber.log.Timber

/**
 * Holds the decoded time slot and return options together with the resolved link to the return
 * options.
 */
data class PickupFromSenderNode(
    val timeSlot: PickupFromSenderData.TimeSlot,
    val returnOptions: PickupFromSenderData.ReturnOptions?,
    val pickupFromSenderReturnOptions: RemoteLink
) {
    /**
     * The companion object is the transformer, so the type itself can be passed wherever a
     * HalRelationTransformer for this node is expected.
     */
    companion object : HalRelationTransformer<PickupFromSenderNode> {
        override val transformer: suspend HalScope.(RemoteHalResource) -> PickupFromSenderNode = { resource ->
            val data = bind(
                try {
                    // Any exception while decoding becomes FailedToParse, and that includes a
                    // missing timeslot or returnOptions key, because neither has a default.
                    Either.Success(JsonConverterFactory.json.decodeFromString(PickupFromSenderData.serializer(), resource.data))
                } catch (e: Exception) {
                    // The exception is logged before it is wrapped, because after this point the
                    // cause travels only inside the returned error value.
                    Timber.e(e)
                    Either.Error(ApiError.FailedToParse(e))
                }
            )

            // The return options link is required: embedded, linked or fetched, and missing means a parse failure
            val relation = "pickupFromSenderReturnOptions"
            val linkTransformer: HalTransformer<RemoteLink> = LinkTransformer
            val relationResult: Either<ApiError, RemoteLink?> = when {
                // An embedded entry takes priority over a link, but it is used only when
                // LinkTransformer is also a HalRelationTransformer. Otherwise the check moves on
                // to the links.
                resource._embedded.containsKey(relation) && linkTransformer is HalRelationTransformer<*> ->
                    Either.Success(linkTransformer.transformer(this, resource._embedded.getValue(relation)) as RemoteLink?)
                // A linked entry is used directly as the link it holds, without fetching the
                // target resource.
                resource._links.containsKey(relation) ->
                    Either.Success(resource._links.getValue(relation).link)
                resource._links.containsKey(relation) && linkTransformer is HalRelationTransformer<*> ->
                    when (val fetched = halApiService.getHalResource(resource._links.getValue(relation).link.href, authShipmentId)) {
                        is Either.Error -> fetched
                        is Either.Success -> Either.Success(linkTransformer.transformer(this, fetched.value) as RemoteLink?)
                    }
                else -> Either.Success(null)
            }
            val link = bind(
                when (relationResult) {
                    is Either.Error -> relationResult
                    is Either.Success -> relationResult.value?.let { Either.Success(it) }
                        ?: Either.Error(ApiError.FailedToParse(RequiredRelationNotFound(relation)))
                }
            )
            PickupFromSenderNode(data.timeSlot, data.returnOptions, link)
        }
    }

    /**
     * Property names must match the JSON keys, apart from timeslot, which is renamed here.
     */
    @Serializable
    data class PickupFromSenderData(
        @SerialName("timeslot") val timeSlot: TimeSlot,
        val returnOptions: ReturnOptions
    ) {
        /**
         * Both ends of the slot are decoded through InstantSerializer and not through a built-in
         * serializer.
         */
        @Serializable
        data class TimeSlot(
            @Serializable(with = InstantSerializer::class) val from: Instant,
            @Serializable(with = InstantSerializer::class) val to: Instant
        )

        /**
         * Each of these values may be null in the JSON.
         */
        @Serializable
        data class ReturnOptions(
            val accessCode: String?,
            val localityId: String?,
            val proofOfPickupRequired: Boolean?
        )
    }
}
