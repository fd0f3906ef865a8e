package com.zendeno.tracking.common.data

import android.net.Uri
import app.core.SupportedCountry
import app.tracking3.ReturnStep
import app.tracking3.TrackingJalraVexData
import com.zendeno.TrackingDirection
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.persistence.PersistedJalraVexSelectionMode
import org.threeten.bp.Instant

/**
 * Return pickup data of a stored shipment (the renamed layer's app.tracking3.createJalraVex does the
 * same for its model): only for a returns-eligible, not incoming shipment with a stored selection
 * mode. The pickup time slot is kept only as a pair.
 */
fun getJalraVexData(
    isReturnsEligibleShipment: Boolean,
    direction: TrackingDirection,
    jalraVexSelectionMode: PersistedJalraVexSelectionMode?,
    pickupFromSenderTimeSlotFrom: Instant?,
    pickupFromSenderTimeSlotTo: Instant?,
    cancellationLink: Uri?,
    country: ZendeNoCountry,
): TrackingJalraVexData? {
    if (!isReturnsEligibleShipment || direction == TrackingDirection.Incoming || jalraVexSelectionMode == null) return null
    val hasTimeSlot = pickupFromSenderTimeSlotFrom != null && pickupFromSenderTimeSlotTo != null
    return TrackingJalraVexData(
        from = if (hasTimeSlot) pickupFromSenderTimeSlotFrom else null,
        to = if (hasTimeSlot) pickupFromSenderTimeSlotTo else null,
        cancellationLink = cancellationLink,
        selectionMode = when (jalraVexSelectionMode) {
            PersistedJalraVexSelectionMode.None -> ReturnStep.None
            PersistedJalraVexSelectionMode.Select -> ReturnStep.Select
            PersistedJalraVexSelectionMode.Find -> ReturnStep.Find
            PersistedJalraVexSelectionMode.Book -> ReturnStep.Book
            PersistedJalraVexSelectionMode.Change -> ReturnStep.Change
        },
        // Both enums hold the same three countries.
        country = SupportedCountry.valueOf(country.name),
    )
}
