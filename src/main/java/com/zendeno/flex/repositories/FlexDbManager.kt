/*
 * Reads, writes and deletes a shipment's flex data in the tracking database. Flex rows are keyed
 * by the shipment's search string, not its id. Each suspending method moves to Dispatchers.IO and
 * first looks up the shipment row. If no row is found, the insert and remove calls do nothing and
 * report no error. insertFlexDataSynchronously turns the selection subtype into nullable columns,
 * and mode-of-delivery translations are written inside one database transaction.
 */
package com.zendeno.flex.repositories

import androidx.annotation.WorkerThread
import com.melsanor.apputils.common.concurrent.ensureNotMainThread
import com.zendeno.TrackingDirection
import com.zendeno.data.ShipmentId
import com.zendeno.flex.data.DistributionPointDeliveryType
import com.zendeno.flex.data.FlexData
import com.zendeno.location.toPersistedDistributionPointType
import com.zendeno.persistence.PersistedDistributionPointDeliveryType
import com.zendeno.persistence.TrackingDatabase
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class FlexDbManager @Inject constructor(
    private val database: TrackingDatabase
) {

    /**
     * Returns null when no shipment row matches the id.
     */
    suspend fun getDirectionForShipmentId(shipmentId: String): TrackingDirection? {
        return withContext(Dispatchers.IO) {
            database.shipmentDataQueries.selectDirectionForShipmentId(ShipmentId(shipmentId)).executeAsOneOrNull()
        }
    }

    /**
     * Returns null both when the shipment is missing and when its stored country code is null, so
     * callers cannot tell the two apart.
     */
    suspend fun getConsigneeCountryCode(shipmentId: String): String? {
        return withContext(Dispatchers.IO) {
            database.shipmentQueries.selectConsigneeCountryCodeForShipmentId(ShipmentId(shipmentId)).executeAsOneOrNull()?.consigneeCountryCode
        }
    }

    suspend fun insertFlexData(shipmentId: String, flexData: FlexData) {
        withContext(Dispatchers.IO) {
            // A shipment without a search string has no key for a flex row, so the insert is
            // skipped.
            val searchString: String? = database.shipmentQueries.selectSearchStringForShipmentId(ShipmentId(shipmentId)).executeAsOneOrNull()
            searchString?.let { insertFlexDataSynchronously(searchString, flexData) }
        }
    }

    /**
     * Callers already on a background thread can call this directly; ensureNotMainThread guards
     * against use from the main thread.
     */
    @WorkerThread
    fun insertFlexDataSynchronously(searchString: String, flexData: FlexData) {
        ensureNotMainThread()

        // Only the two distribution-point selections have a delivery type; for example,
        // DeliveryToRecipient maps to null, and the safe call then skips the conversion.
        val persistedDistributionPointDeliveryType: PersistedDistributionPointDeliveryType? = when(flexData.selection) {
            is FlexData.Selection.DistributionPointDelivery.PickupAtDistributionPoint -> DistributionPointDeliveryType.PICKUP_AT_DISTRIBUTION_POINT
            is FlexData.Selection.DistributionPointDelivery.DeliveryToServicePoint -> DistributionPointDeliveryType.DELIVERY_TO_SERVICE_POINT
            else -> {
                null
            }
        }?.toPersistedDistributionPointDeliveryType()

        // Safe casts leave at most one of pickup and delivery non-null, and both are null for
        // other selection types.
        val pickup: FlexData.Selection.DistributionPointDelivery.PickupAtDistributionPoint? = flexData.selection as? FlexData.Selection.DistributionPointDelivery.PickupAtDistributionPoint
        val delivery: FlexData.Selection.DistributionPointDelivery.DeliveryToServicePoint? = flexData.selection as? FlexData.Selection.DistributionPointDelivery.DeliveryToServicePoint

        // Columns that belong to other selection types stay null. A DeliveryToRecipient fills only
        // the time slot, a DeliveryToServicePoint gets no distribution point country code because
        // that is read only from pickup, and authToken is always written as null.
        database.flexDataQueries.insertFlexData(
            searchString = searchString,
            selectionMode = flexData.selectionMode.toPersistedFlexSelectionMode(),
            returnDate = flexData.returnDate,
            timeSlotFrom = (flexData.selection as? FlexData.Selection.DeliveryToRecipient)?.timeSlot?.from,
            timeSlotTo = (flexData.selection as? FlexData.Selection.DeliveryToRecipient)?.timeSlot?.to,
            distributionPointId = pickup?.servicePointId ?: delivery?.servicePointId,
            distributionPointCountryCode = pickup?.servicePointCountryCode,
            distributionPointType = pickup?.type?.toPersistedDistributionPointType() ?: delivery?.type?.toPersistedDistributionPointType(),
            authToken = null,
            texts = flexData.texts,
            distributionPointDeliveryType = persistedDistributionPointDeliveryType,
            distributionPointName = (flexData.selection as? FlexData.Selection.DistributionPointDelivery)?.name,
            fallbackUrl = flexData.fallbackUrl,
            unsupportedModeOfDelivery = flexData.selectedModeOfDelivery,
            accessCode = flexData.accessCode,
            selectedLocality = flexData.selectedLocality,
            attendedLocality = flexData.attendedLocality,
            attendedLocalityHighlighted = flexData.attendedLocalityHighlighted,
            unattendedLocalityHighlighted = flexData.unattendedLocalityHighlighted,
            contactMobile = flexData.contactMobile,
            contactEmail = flexData.contactEmail,
            driverInstruction = flexData.driverInstruction,
            proofOfDeliveryRequired = flexData.proofOfDeliveryRequired,
            canModifyMessageToDriver = flexData.canModifyMessageToDriver,
            heavyItem = flexData.heavyItem
        )
    }

    /**
     * The transaction makes the rows for all locales commit together or roll back if an insert
     * throws.
     */
    suspend fun insertModeOfDeliveryTranslations(
        selectedModeOfDelivery: String?,
        localizedNames: Map<String, String>
    ) {
        withContext(Dispatchers.IO) {
            database.transaction {
                insertModeOfDeliveryTranslationsSynchronously(selectedModeOfDelivery, localizedNames)
            }
        }
    }

    /**
     * Starts no transaction of its own, so callers of this synchronous form must provide any
     * atomicity they need.
     */
    fun insertModeOfDeliveryTranslationsSynchronously(selectedModeOfDelivery: String?, localizedNames: Map<String, String>) {
        // With no selected mode there is no key for the translations, so nothing is written.
        selectedModeOfDelivery ?: return
        // Writes one row per locale entry, keyed by mode and locale; an empty map writes nothing.
        localizedNames.forEach {
            val locale = it.key
            val name = it.value
            database.flexModeOfDeliveryNameTranslationQueries.insertTranslation(selectedModeOfDelivery, locale, name)
        }
    }

    /**
     * Uses the same search-string lookup as insertFlexData, so a shipment with no row leaves
     * stored flex data untouched.
     */
    suspend fun removeFlexData(shipmentId: String) {
        withContext(Dispatchers.IO) {
            val searchString: String? = database.shipmentQueries.selectSearchStringForShipmentId(ShipmentId(shipmentId)).executeAsOneOrNull()
            searchString?.let { database.flexDataQueries.deleteFlexData(it) }
        }
    }
}
