/*
 * Defines the JSON shape of a mailbox record decoded with kotlinx.serialization, mapping wire keys
 * onto Kotlin property names. The optional pickup object nests upcoming pickup instants plus
 * weekday and weekend times of day, each read through a dedicated serializer.
 */
package com.zendeno.map.findpostnordlocations.mailboxes

import com.zendeno.net.kotlinserialization.InstantSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.threeten.bp.Instant
import org.threeten.bp.LocalTime

@Serializable
internal data class RemoteMailBox(
    @SerialName("id")
    val mailBoxId: Int,

    @SerialName("countrycode")
    val countryCode: String,

    @SerialName("pickup")
    val emptyingTimeData: EmptyingTimeData?
) {
    /**
     * All three fields are nullable, so each accepts a JSON null, but elements inside the pickup
     * list must be non-null instants.
     */
    @Serializable
    data class EmptyingTimeData(
        @SerialName("next_pickup")
        val emptyingTimes: List<@Serializable(with = InstantSerializer::class) Instant>?,

        @SerialName("weekday")
        @Serializable(with = LocalTimeSerializer::class)
        val weekDayEmptyingTime: LocalTime?,

        @SerialName("weekend")
        @Serializable(with = LocalTimeSerializer::class)
        val weekEndEmptyingTime: LocalTime?
    )
}
