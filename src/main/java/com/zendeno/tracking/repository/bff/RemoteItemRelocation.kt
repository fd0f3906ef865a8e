/*
 * Holds a serializable relocation record: an Instant timestamp handled by InstantSerializer and an
 * optional service point name.
 */
package com.zendeno.tracking.repository.bff

import com.zendeno.net.kotlinserialization.InstantSerializer
import kotlinx.serialization.Serializable
import org.threeten.bp.Instant

@Serializable
data class RemoteItemRelocation(

    @Serializable(with = InstantSerializer::class)
    val timestamp: Instant,

    val relocationServicePointName: String?,
)
