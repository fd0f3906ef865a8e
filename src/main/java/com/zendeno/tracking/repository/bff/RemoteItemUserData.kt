/*
 * Holds serializable per-item user state: delivery marking, feedback submission, relocation and
 * consumed tokens.
 */
package com.zendeno.tracking.repository.bff

import com.zendeno.net.kotlinserialization.InstantSerializer
import kotlinx.serialization.Serializable
import org.threeten.bp.Instant

/**
 * Every property has a default, so keys missing from the input decode as false, null or an empty
 * list.
 */
@Serializable
data class RemoteItemUserData(

    val manuallyMarkedAsDelivered: Boolean = false,
    val hasSubmittedExperienceFeedback: Boolean = false,

    @Serializable(with = InstantSerializer::class)
    val markedAsDeliveredTimestamp: Instant? = null,
    val itemRelocation: RemoteItemRelocation? = null,
    val consumedSydatixTokens: List<String> = emptyList()
)
