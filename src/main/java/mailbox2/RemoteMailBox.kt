/*
 * Describes a mailbox record for kotlinx.serialization: a numeric id, a country code and optional
 * pickup data, each read under the serial name given beside it.
 */
package mailbox2

import ab0.f_2
import ab0.g_2
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializers.InstantSerializer

/**Data class intended for serialization with kotlinx.serialization*/
@Serializable
@SerialName("com.zendeno.map.findpostnordlocations.mailboxes.RemoteMailBox")
data class RemoteMailBox(
    @SerialName("id")
    val mailBoxId: Int,
    @SerialName("countrycode")
    val countryCode: String,
    @SerialName("pickup")
    val emptyingTimeData: EmptyingTimeData?
) {

    /**
     * Every field is nullable, so any of them may be absent. Each next_pickup entry goes through
     * InstantSerializer, and the weekday and weekend values go through LocalTimeSerializer.
     */
    @Serializable
    @SerialName("com.zendeno.map.findpostnordlocations.mailboxes.RemoteMailBox.EmptyingTimeData")
    data class EmptyingTimeData(
        @SerialName("next_pickup")
        val emptyingTimes: List<@Serializable(with = InstantSerializer::class) f_2>?,
        @SerialName("weekday")
        @Serializable(with = LocalTimeSerializer::class)
        val weekDayEmptyingTime: g_2?,
        @SerialName("weekend")
        @Serializable(with = LocalTimeSerializer::class)
        val weekEndEmptyingTime: g_2?
    )
}
