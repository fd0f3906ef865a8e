/*
 * Reads, writes and deletes a shipment's stored flex selection and its localized names in the app
 * database. The public suspend functions move their work onto Dispatchers.IO. The write path first
 * resolves the shipment key to its search string and then calls updateFlexRecord, which has to be
 * on a background thread already. Flex rows are keyed by that search string, so a key with no
 * stored shipment makes apply and clear do nothing.
 */
package app.delivery.instruction

import app.delivery2.AppDatabase
import app.location.LocationTypeMapper
import com.zendeno.flex.data.DistributionPointDeliveryType as DeliveryPointType
import delivery.FlexData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import threading.ThreadChecks

/**
 * Local storage of flex delivery options.
 */
class FlexStore(
    private val database: AppDatabase,
) {
    suspend fun findFlexJsonByKey(key: String): String? = withContext(Dispatchers.IO) {
        database.shipmentQueries.selectShipmentByKey(key).executeAsOneOrNull()?.consigneeCountryCode
    }

    /**
     * Returns null when no flex row matches the key; executeAsOneOrNull throws if more than one
     * row does.
     */
    suspend fun findFlexRowByKey(key: String) = withContext(Dispatchers.IO) {
        database.parcelDetailViewQueries.selectFlex(key).executeAsOneOrNull()
    }

    /**
     * Apply stored Flex
     */
    suspend fun applyStoredFlex(key: String, flexData: FlexData) {
        // Does nothing when the key has no search string, so the caller gets no sign that nothing
        // was saved.
        withContext(Dispatchers.IO) {
            database.shipmentQueries.selectSearchStringByKey(key).executeAsOneOrNull()?.let { searchString ->
                updateFlexRecord(searchString, flexData)
            }
        }
    }

    /**
     * The assertion at its start requires a background thread, which is why applyStoredFlex
     * switches to IO before calling it; a direct caller has to do the same.
     */
    fun updateFlexRecord(searchString: String, flexData: FlexData) {
        ThreadChecks.assertBackgroundThread()

        // Only the two destination kinds produce an active selection, e.g. a ServicePoint
        // selection becomes DELIVERY_TO_SERVICE_POINT and then DeliveryToServicePoint. Delivery to
        // recipient and any other selection leave ActiveSelection null.
        val deliveryMethod =
            when (flexData.selection) {
                is FlexData.Selection2.Destination.DistributionPoint -> DeliveryPointType.PICKUP_AT_DISTRIBUTION_POINT
                is FlexData.Selection2.Destination.ServicePoint -> DeliveryPointType.DELIVERY_TO_SERVICE_POINT
                else -> null
            }
        // Each cast is null unless the selection is of that kind; the insert below prefers the
        // distribution point's id and location type over the service point's, and takes the
        // country code only from a distribution point.
        val dpdp = flexData.selection as? FlexData.Selection2.Destination.DistributionPoint
        val sp = flexData.selection as? FlexData.Selection2.Destination.ServicePoint
        // Timeslot columns are filled only for a delivery-to-recipient selection; for any other
        // selection they are stored as null.
        val recipientDelivery = flexData.selection as? FlexData.Selection2.DeliveryToRecipient
        val destination = flexData.selection as? FlexData.Selection2.Destination

        // Save in the SQL database.
        database.flexQueries.insertFlex(
            searchString,
            LocalRequirement = flexData.selectionMode.mapOptionLevel(),
            expiry = flexData.returnDate,
            timeslotStart = recipientDelivery?.timeSlot?.from,
            timeslotEnd = recipientDelivery?.timeSlot?.to,
            servicePointId = dpdp?.servicePointId ?: sp?.servicePointId,
            servicePointCountryCode = dpdp?.servicePointCountryCode,
            servicePointLocationType = dpdp?.type?.let { LocationTypeMapper.toGrLocationType(it) } ?: sp?.type?.let { LocationTypeMapper.toGrLocationType(it) },
            servicePointDescription = null,
            Texts = flexData.texts,
            ActiveSelection = deliveryMethod?.mapDeliveryType(),
            deviationReason = destination?.name,
            fallbackLockerSPId = flexData.fallbackUrl,
            selectedModeOfDelivery = flexData.selectedModeOfDelivery,
            accessCode = flexData.accessCode,
            selectedLocality = flexData.selectedLocality,
            attendedLocality = flexData.attendedLocality,
            attendedLocalityHighlighted = flexData.attendedLocalityHighlighted,
            unattendedLocalityHighlighted = flexData.unattendedLocalityHighlighted,
            contactMobile = flexData.contactMobile,
            contactEmail = flexData.contactEmail,
            driverMessage = flexData.driverInstruction,
            proofOfDeliveryRequired = flexData.proofOfDeliveryRequired,
            canModifyMessageToDriver = flexData.canModifyMessageToDriver,
            carryInAllowed = flexData.heavyItem,
        )
    }

    /**
     * Wraps all inserts in one transaction, so the names for a key are written together or, if one
     * insert throws, rolled back together.
     */
    suspend fun saveLocalizedNamesAsync(key: String, localizedNames: Map<String, String>) = withContext(Dispatchers.IO) {
        database.transaction {
            saveLocalizedNames(key, localizedNames)
        }
    }

    /**
     * A null key skips all inserts, and an empty map writes nothing. The function does not
     * suspend, so callers supply the thread and the transaction themselves, as
     * saveLocalizedNamesAsync does.
     */
    fun saveLocalizedNames(key: String?, localizedNames: Map<String, String>) {
        key?.let {
            for ((languageCode, longText) in localizedNames) {
                database.localizedNameQueries.insertLocalizedName(key, languageCode, longText)
            }
        }
    }

    suspend fun clearStoredFlex(key: String) {
        withContext(Dispatchers.IO) {
            // Deletes by search string; as with applyStoredFlex, a key with no shipment row makes
            // this a no-op.
            database.shipmentQueries.selectSearchStringByKey(key).executeAsOneOrNull()?.let { searchString ->
                database.flexQueries.deleteFlex(searchString)
            }
        }
    }
}
