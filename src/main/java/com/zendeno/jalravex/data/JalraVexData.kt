package com.zendeno.jalravex.data

import android.net.Uri
import org.threeten.bp.Instant

/**
 * UI-facing result of toJalraVexData; selection is null exactly when the source had no pickup
 * time slot.
 */
data class JalraVexData(
    val selection: JalraVexFromSender?,
    val selectionMode: JalraVexSelectionMode,
    val proofOfPickupRequired: Boolean,
    val selectedLocality: String?,
    val selectedAccessCode: String?,
    val cancellationLink: Uri?
) {
    /**
     * Booked pickup window, copied from the source time slot's from and to.
     */
    data class JalraVexFromSender(
        val from: Instant,
        val to: Instant
    )
}
