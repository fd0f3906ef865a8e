package vallelor

import com.zendeno.data.ItemId
import datetime.Timestamp
import java.util.UUID

/**
 * Credentials for opening one compartment; hasBeenConsumed marks credentials already used.
 * compartmentCount and obletiaAccessId may be absent.
 */
data class SydaTixCredentials(
    val lockerId: UUID,
    val lockerName: String,
    val lockerModel: String?,
    val location: LocationType,
    val pieceId: ItemId,
    val compartmentNumber: Int,
    val challenges: List<SydaTixChallenge>,
    val encodedToken: String,
    val hasBeenConsumed: Boolean,
    val obletiaAccessId: String?,
    val createdAt: Timestamp,
    val compartmentCount: Int?,
)
