/*
 * Holds the pickup state derived from SmallJalraVexObject: an optional sender time window, the
 * chosen ServicePointAction, and access and cancellation details.
 */
package parcel

import org.threeten.bp.Instant
import android.net.Uri

data class JalraVexData(
    val selection: JalraVexFromSender?,
    val selectionMode: ServicePointAction,
    val proofOfPickupRequired: Boolean,
    val selectedLocality: String?,
    val selectedAccessCode: String?,
    val cancellationLink: Uri?,
) {
    data class JalraVexFromSender(
        val from: Instant,
        val to: Instant
    )
}
