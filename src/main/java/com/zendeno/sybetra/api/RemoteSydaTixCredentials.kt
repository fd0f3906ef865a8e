/*
 * Converts a remote locker description into the persisted credential record plus its list of
 * challenge and response pairs. It returns null when the locker location is not recognized.
 */
package com.zendeno.sybetra.api

import com.zendeno.data.ItemId
import com.zendeno.persistence.PersistedSydatixLocation
import com.zendeno.persistence.SydaTixChallenges
import com.zendeno.persistence.SydaTixCredentials
import com.zendeno.persistence.SydaTixCredentialsWithChallenges
import org.threeten.bp.Instant

internal fun RemoteSydaTixCredentials.RemoteLocker.asPersistedSydaTixCredentials(
    itemId: String,
    obletiaAccessId: String?,
    isCourierAllowed: Boolean,
    timeStamp: String? = null,
): SydaTixCredentialsWithChallenges? {
    // Only the exact values OUTDOOR and INDOOR are accepted; anything else, such as lowercase or
    // null, returns null before anything is built.
    val location = when (lockerLocation) {
        "OUTDOOR" -> PersistedSydatixLocation.Outdoor
        "INDOOR" -> PersistedSydatixLocation.Indoor
        else -> return null
    }

    val credentials = SydaTixCredentials(
        itemId = ItemId(itemId),
        lockerName = lockerName,
        lockerUid = lockerUid,
        obletiaAccessId = obletiaAccessId,
        parcelToken = parcelToken,
        compartmentId = compartmentId,
        subscriptionKey = "",
        location = location,
        createdAt = timeStamp?.let { Instant.parse(it) } ?: Instant.now(),
        lockerModel = lockerModel,
        compartmentCount = compartmentCount,
        isCourierAllowed = isCourierAllowed,
    )
    // Each auth entry becomes one SydaTixChallenges row tagged with the same itemId as the
    // credentials; an empty auths list gives an empty challenge list.
    val challenges = auths.map { auth ->
        SydaTixChallenges(
            itemId = ItemId(itemId),
            challenge = auth.challenge,
            response = auth.response,
        )
    }
    return SydaTixCredentialsWithChallenges(credentials, challenges)
}
