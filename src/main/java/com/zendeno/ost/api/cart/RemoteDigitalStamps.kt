/*
 * Decodes and encodes a list of stamps through kotlinx.serialization; each stamp has a code, a
 * number and two separate expiry instants.
 */
package com.zendeno.ost.api.cart

import org.threeten.bp.Instant as Timestamp
import kotlinx.serialization.Serializable
import serializers.InstantSerializer

@Serializable
data class RemoteDigitalStamps(val stamps: List<Stamp>) {
    @Serializable
    data class Stamp(
        @Serializable(with = InstantSerializer::class)
        val technicalStampExpiryDateTime: Timestamp,
        val stampCode: String,
        val stampNumber: Int,
        @Serializable(with = InstantSerializer::class)
        val userCommunicatedStampExpiryDateTime: Timestamp
    )
}
