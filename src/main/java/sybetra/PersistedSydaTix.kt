package sybetra

import org.threeten.bp.Instant
import app.delivery2.LocationType
import app.delivery2.SydaTixChallenges
import app.delivery2.SydaTixCredentials
import app.delivery2.SydaTixCredentialsWithChallenges
import com.zendeno.data.ItemId

/**
 * Maps a remote locker to persisted credentials; createdAt, when given, must be an ISO-8601
 * instant or Instant.parse throws.
 */
fun RemoteSydaTixCredentials.RemoteLocker.toPersistedSydaTix(
    itemId: String,
    obletiaAccessId: String?,
    courierAllowed: Boolean,
    createdAt: String? = null,
): SydaTixCredentialsWithChallenges? {
    // Unknown location values yield null rather than a default, so the caller gets no credentials
    // for this locker.
    val location = when (lockerLocation) {
        "INDOOR" -> LocationType.Indoor
        "OUTDOOR" -> LocationType.Outdoor
        else -> return null
    }
    // Each auth challenge/response pair becomes one SydaTixChallenges row tagged with the same
    // itemId; an empty auths list gives no challenges.
    return SydaTixCredentialsWithChallenges(
        credentials = SydaTixCredentials(
            itemId = ItemId(itemId),
            lockerName = lockerName,
            lockerUid = lockerUid,
            obletiaAccessId = obletiaAccessId,
            parcelToken = parcelToken,
            compartmentId = compartmentId,
            location = location,
            subscriptionKey = "",
            // Falls back to the current time when no timestamp was given
            createdAt = createdAt?.let { Instant.parse(it) } ?: Instant.now(),
            lockerModel = lockerModel,
            compartmentCount = compartmentCount,
            isCourierAllowed = courierAllowed,
        ),
        challenges = auths.map { auth ->
            SydaTixChallenges(
                itemId = ItemId(itemId),
                challenge = auth.challenge,
                response = auth.response,
            )
        })
}
