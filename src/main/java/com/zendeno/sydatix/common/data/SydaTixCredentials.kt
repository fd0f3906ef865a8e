/*
 * Plain data for one locker compartment: the locker's identity and location, the compartment, its
 * challenge list, an encoded token and whether it was consumed.
 */
package com.zendeno.sydatix.common.data

import com.zendeno.data.ItemId
import java.util.UUID
import org.threeten.bp.Instant

/**
 * As a data class, equals, hashCode and copy cover all twelve constructor properties.
 */
data class SydaTixCredentials(
    val lockerId: UUID,
    val lockerName: String,
    val lockerModel: String?,
    val location: SydaTixLocation,
    val pieceId: ItemId,
    val compartmentNumber: Int,
    val challenges: List<SydaTixChallenge>,
    val encodedToken: String,
    val hasBeenConsumed: Boolean,
    val obletiaAccessId: String?,
    val createdAt: Instant,
    val compartmentCount: Int?
)
