/*
 * Builds a delivery-to-recipient node from a HAL resource. The companion's create hands off to
 * resolver, which first decodes the resource's data JSON into Data. It then looks up the options
 * reference under one key, checking the embedded map before the links map. A parse failure is
 * logged and wrapped as ApiResult.Failure with FailedToParse before execute() is called. The
 * decoded time slot and options, plus the chosen reference or null, make up the node.
 */
package com.zendeno.flex.network.nodes

import com.zendeno.common.either.ApiError
import com.zendeno.net.hal.RemoteLink
import hal.NoFactory
import app.hal.NodeContext
import app.hal.NodeFactory
import app.hal.RemoteHalResource
import kotlinx.serialization.Serializable
import logging.ErrorLogger
import app.dispatch.ApiResult
import serializers.JsonConfig

/**
 * optionsLink is null when neither _embedded nor _links contains the
 * deliveryToRecipientDeliveryOptions key.
 */
public data class DeliveryToRecipientNode(
    val timeSlot: RemoteTimeSlot,
    val deliveryOptions: Data.Options,
    val optionsLink: RemoteLink?,
) {
    @Serializable
    public data class Data(
        val timeslot: RemoteTimeSlot,
        val deliveryOptions: Options,
    ) {

        /**
         * Every field except proofOfDeliveryRequired is nullable. proofOfDeliveryRequired has no
         * default, so JSON without it fails to decode and takes the FailedToParse path.
         */
        @Serializable
        public data class Options(
            val accessCode: String?,
            val contactEmail: String?,
            val contactMobile: String?,
            val localityId: String?,
            val attendedLocalityId: String?,
            val heavyItemHandlingId: String?,
            val attendedDeliveryAnnouncementId: String?,
            val unattendedDeliveryAnnouncementId: String?,
            val proofOfDeliveryRequired: Boolean,
            val driverInstruction: String?,
        )
    }

    public companion object : NodeFactory<DeliveryToRecipientNode?> {
        /**
         * Calls resolver with nodeContext as its receiver, so the lambda body runs in that
         * context.
         */
        override suspend fun create(nodeContext: NodeContext, resource: RemoteHalResource) = nodeContext.resolver(resource)

        val resolver: suspend NodeContext.(RemoteHalResource) -> DeliveryToRecipientNode? = {
            val deliveryData =
                try {
                    ApiResult.Success(
                        JsonConfig.json.decodeFromString(
                            Data.serializer(),
                            it.data,
                        )
                    )
                } catch (e: Exception) {
                    // The exception is logged here and is also carried inside FailedToParse.
                    ErrorLogger.error(e)
                    ApiResult.Failure(ApiError.FailedToParse(e))
                }.execute()

            // The options come either embedded, as a plain link, or as a link that is fetched and resolved
            val linkFactory: Any = NoFactory
            val optionsLink = when {
                // The embedded map is checked first, so a key present in both _embedded and _links
                // takes this branch, provided linkFactory passes the NodeFactory check.
                it._embedded.containsKey("deliveryToRecipientDeliveryOptions") && linkFactory is NodeFactory<*> ->
                    ApiResult.Success(
                        linkFactory.create(
                            this,
                            it._embedded.getValue("deliveryToRecipientDeliveryOptions")
                        )
                    )

                // This branch is reached when the embedded case does not apply. Both sides of the
                // class comparison are the same class, so a links entry under the key yields its
                // link directly, with no fetch.
                it._links.containsKey("deliveryToRecipientDeliveryOptions") && RemoteLink::class.java == RemoteLink::class.java ->
                    ApiResult.Success(
                        it._links["deliveryToRecipientDeliveryOptions"]!!.link
                    )

                // Fetches the linked href with the context's path. A fetch failure is passed
                // through unchanged, and a success goes to linkFactory.create.
                it._links.containsKey("deliveryToRecipientDeliveryOptions") && linkFactory is NodeFactory<*> ->
                    when (
                        val optionsResult = halApiService.fetch(
                            it._links.getValue("deliveryToRecipientDeliveryOptions").link.href,
                            path
                        )
                    ) {
                        is ApiResult.Failure -> optionsResult
                        is ApiResult.Success -> ApiResult.Success(linkFactory.create(this, optionsResult.value))
                    }

                else ->
                    ApiResult.Success(null)
            }.execute() as RemoteLink?

            DeliveryToRecipientNode(
                timeSlot = deliveryData.timeslot,
                deliveryOptions = deliveryData.deliveryOptions,
                optionsLink = optionsLink,
            )
        }
    }
}
