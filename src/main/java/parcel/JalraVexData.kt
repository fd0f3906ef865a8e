package parcel

import org.threeten.bp.Instant as d_2
import android.net.Uri

data class JalraVexData(
    val selection: JalraVexFromSender?,
    val selectionMode: ServicePointAction,
    val proofOfPickupRequired: Boolean,
    val selectedLocality: String?,
    val selectedAccessCode: String?,
    val cancellationLink: Uri?,
) {
    /**
     * Holds only the from and to values of the chosen time slot.
     */
    data class JalraVexFromSender(
        val from: d_2,
        val to: d_2
    )
}
