/*
 * Builds locker access credentials for tracked items from rows held by SybeTraDbManager, and
 * reports whether a shipment has any. WelnoNixManager supplies a shipment's item IDs as a Flow,
 * and each emission becomes one yes/no answer by querying per item. Lookup merges one item's rows
 * into a SydaTixCredentials and marks it consumed when its parcel token is in the stored
 * consumed-token list. Marking a token as used reuses that lookup, stores the token, then notifies
 * TrackingUserDataRepository.
 */
package com.zendeno.repositories

import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.persistence.PersistedSydatixLocation
import com.zendeno.persistence.SelectWithChallengesForItemId
import com.zendeno.sybetra.persistence.SybeTraDbManager
import com.zendeno.sydatix.common.data.SydaTixChallenge
import com.zendeno.sydatix.common.data.SydaTixCredentials
import com.zendeno.sydatix.common.data.SydaTixLocation
import com.zendeno.sydatix.common.repositories.SydatixCredentialsRepository
import com.zendeno.tracking.repository.WelnoNixManager
import com.zendeno.tracking.repository.TrackingUserDataRepository

import java.util.UUID

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Singleton
internal class SydatixCredentialsRepositoryImpl @Inject constructor(
    private val welnoNixManager: WelnoNixManager,
    private val sybeTraDbManager: SybeTraDbManager,
    private val trackingUserDataRepository: TrackingUserDataRepository,
) : SydatixCredentialsRepository {
    /**
     * Recomputed on every emission of the shipment's item list. An empty list maps to false, and
     * any stops at the first qualifying item, so later items are not queried.
     */
    override fun getHasSydatixCredentialsFlow(shipmentId: String): Flow<Boolean> {
        val itemIdsForShipmentId = welnoNixManager.getItemIdsForShipmentIdFlow(ShipmentId(shipmentId))
        // An item counts when it has stored credentials or, failing that, an access key status.
        return itemIdsForShipmentId.map { itemIds ->
            itemIds.any { itemId ->
                sybeTraDbManager.getSydaTixCredentials(itemId).isNotEmpty() ||
                    welnoNixManager.hasAccessKeyStatus(itemId)
            }
        }
    }

    /**
     * Requires at least one row for the item, because first() throws NoSuchElementException on an
     * empty result. UUID.fromString also throws if lockerUid is not a valid UUID.
     */
    override suspend fun getSydaTixCredentials(itemId: String): SydaTixCredentials {
        // hasBeenConsumed is true only when the first row's parcelToken appears in this list.
        val encodedTokens = sybeTraDbManager.getConsumedSydaTixTokens()
        val credentials: List<SelectWithChallengesForItemId> = sybeTraDbManager.getSydaTixCredentials(ItemId(itemId))
        // Each row carries one challenge/response pair, so rows map one-to-one onto challenges.
        // For example, three rows give three challenges, while the locker, location, token and
        // count fields come from the first row only.
        return credentials
            .map(SelectWithChallengesForItemId::toSydaTixChallenge)
            .let { challenges ->
                credentials
                    .first()
                    .let { credential ->
                        SydaTixCredentials(
                            lockerId = UUID.fromString(credential.lockerUid),
                            lockerName = credential.lockerName,
                            lockerModel = credential.lockerModel,
                            location = credential.location.toSydaTixLocation(),
                            pieceId = credential.itemId,
                            compartmentNumber = credential.compartmentId,
                            challenges = challenges,
                            encodedToken = credential.parcelToken,
                            hasBeenConsumed = encodedTokens.contains(credential.parcelToken),
                            obletiaAccessId = credential.obletiaAccessId,
                            createdAt = credential.createdAt,
                            compartmentCount = credential.compartmentCount,
                        )
                    }
            }
    }

    /**
     * Builds the same result as getSydaTixCredentials, but firstOrNull yields null for an item
     * with no rows instead of throwing. A malformed lockerUid still throws.
     */
    override suspend fun getSydaTixCredentialsNullable(itemId: String): SydaTixCredentials? {
        val encodedTokens = sybeTraDbManager.getConsumedSydaTixTokens()
        val credentials: List<SelectWithChallengesForItemId> = sybeTraDbManager.getSydaTixCredentials(ItemId(itemId))
        return credentials
            .map(SelectWithChallengesForItemId::toSydaTixChallenge)
            .let { challenges ->
                credentials
                    .firstOrNull()
                    ?.let { credential ->
                        SydaTixCredentials(
                            lockerId = UUID.fromString(credential.lockerUid),
                            lockerName = credential.lockerName,
                            lockerModel = credential.lockerModel,
                            location = credential.location.toSydaTixLocation(),
                            pieceId = credential.itemId,
                            compartmentNumber = credential.compartmentId,
                            challenges = challenges,
                            encodedToken = credential.parcelToken,
                            hasBeenConsumed = encodedTokens.contains(credential.parcelToken),
                            obletiaAccessId = credential.obletiaAccessId,
                            createdAt = credential.createdAt,
                            compartmentCount = credential.compartmentCount,
                        )
                    }
            }
    }

    /**
     * Goes through getSydaTixCredentials, so an item with no rows throws before anything is
     * written. The tracking repository is called only after the insert returns.
     */
    override suspend fun markParcelTokenAsUsed(itemId: String) {
        sybeTraDbManager.insertConsumedSydaTixToken(getSydaTixCredentials(itemId = itemId).encodedToken)
        trackingUserDataRepository.markConsumedSydatixTokensAsUpdated(ItemId(itemId))
    }
}

/**
 * Maps the two persisted location kinds one-to-one. The when has no else branch, so a new
 * PersistedSydatixLocation value must be handled here before this compiles.
 */
private fun PersistedSydatixLocation.toSydaTixLocation() = when (this) {
    PersistedSydatixLocation.Indoor -> SydaTixLocation.INDOOR
    PersistedSydatixLocation.Outdoor -> SydaTixLocation.OUTDOOR
}

/**
 * Reads only a row's challenge and response columns and ignores the locker fields repeated on each
 * row.
 */
private fun SelectWithChallengesForItemId.toSydaTixChallenge() = SydaTixChallenge(
    encodedChallenge = challenge,
    encodedChallengeResponse = response,
)
