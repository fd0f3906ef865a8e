/*
 * Builds a PickupFromSender from a HAL resource. The resource properties go through the service's
 * moshi to become PickupFromSenderData, which supplies the time slot and return options. The
 * pickupFromSenderReturnOptions link comes from the embedded map when possible, otherwise from the
 * links map. The companion exposes this as a suspend transformer that needs the HalApiService for
 * its moshi.
 */
package com.zendeno.jalravex.api

import com.zendeno.net.hal.HalApiService
import com.zendeno.net.hal.HalResource
import com.zendeno.net.hal.Link
import com.zendeno.net.hal.LinkCompanion
import com.squareup.moshi.Json
import org.threeten.bp.d

data class PickupFromSender(
    val timeSlot: PickupFromSenderData.TimeSlot,
    val returnOptions: PickupFromSenderData.ReturnOptions?,
    val pickupFromSenderReturnOptions: Link,
) {
    data class PickupFromSenderData(
        @Json(name = "timeslot") val timeSlot: TimeSlot,
        val returnOptions: ReturnOptions
    ) {
        data class ReturnOptions(
            val accessCode: String?,
            val localityId: String?,
            val proofOfPickupRequired: Boolean?,
        )

        data class TimeSlot(
            val from: d,
            val to: d,
        )
    }

    companion object : HalTransformable<PickupFromSender> {
        /**
         * Throws IllegalArgumentException when the key is in neither map.
         */
        override val transformer: suspend (HalResource, HalApiService) -> PickupFromSender = { resource, halApiService ->
            val pickupData =
                halApiService.moshi.c(PickupFromSenderData::class.java).c(resource.properties) as PickupFromSenderData

            val key = "pickupFromSenderReturnOptions"
            val linkCompanion: Any = LinkCompanion
            // The embedded resource is used when present, otherwise the link itself
            val link = when {
                // LinkCompanion is typed as Any so the is-check can smart cast it; if it is not a
                // HalTransformable, an embedded entry is skipped and the links map is tried.
                resource.embedded.containsKey(key) && linkCompanion is HalTransformable<*> -> linkCompanion.transformer(
                    resource.embedded.getValue(key),
                    halApiService
                )
                resource.links.containsKey(key) -> resource.links[key]!!.link as Link
                else -> null
            } ?: throw IllegalArgumentException("key with name $key not found in _embedded or _links")

            PickupFromSender(pickupData.timeSlot, pickupData.returnOptions, link as Link)
        }
    }
}
