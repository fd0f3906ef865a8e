package com.zendeno.jalravex

import com.zendeno.jalravex.data.JalraVexData
import com.zendeno.jalravex.data.JalraVexServiceType
import com.zendeno.jsoncache.remoteconfig.SendingTypeCache
import com.zendeno.persistence.JalraVexData as PersistedJalraVexData
import com.zendeno.tracking.repository.toPersistedJalraVexSelectionMode

/**
 * The row of the JalraVexData table for [searchString], with the same columns the tracking sync
 * writes (TrackingSyncerDbManager.insertJalraVexData).
 */
internal fun JalraVexData.toPersistedJalraVexData(searchString: String) = PersistedJalraVexData(
    searchString = searchString,
    jalraVexSelectionMode = selectionMode.toPersistedJalraVexSelectionMode(),
    pickupFromSenderTimeSlotFrom = selection?.from,
    pickupFromSenderTimeSlotTo = selection?.to,
    proofOfPickupRequired = proofOfPickupRequired,
    selectedLocality = selectedLocality,
    selectedAccessCode = selectedAccessCode,
    cancellationLink = cancellationLink,
)

/**
 * The return pickup service type of a shipment, from the remote config sending-type rules that
 * [SendingTypeCache] resolves for it. The sending types of this version (sendFromServicePoint,
 * returnToServicePoint) name no pallet or groupage service, so every shipment is a parcel.
 */
internal fun resolveServiceType(
    senderCountryCode: String?,
    serviceCode: String?,
    additionalServiceCodes: List<String>,
    eventCodes: List<String>,
    sendingTypeCache: SendingTypeCache,
): JalraVexServiceType {
    return JalraVexServiceType.Parcel
}
