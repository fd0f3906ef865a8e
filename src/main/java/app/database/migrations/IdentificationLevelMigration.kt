/*
 * Migration step 22 adds an identificationLevel column to ShipmentItem and fills it in for each
 * item from ProofTypeRepository. The source rows are read and the cursor is closed before the
 * ALTER runs. The rows are then grouped by itemId. getProofType receives the shipment service
 * code, all additional service codes and the consignee country, and its result is written to every
 * ShipmentItem row with that itemId.
 */
package app.database.migrations

import androidx.core.database.getStringOrNull
import androidx.sqlite.db.SupportSQLiteDatabase
import app.directions2.Sequenced
import com.zendeno.data.ItemId
import remoteconfig.ProofTypeRepository

class IdentificationLevelMigration(private val identificationLevelCache: ProofTypeRepository) :
    Sequenced {
    override val sequence: Int = 22
    override fun save(db: SupportSQLiteDatabase) {
        // The LEFT JOINs keep items that have no additional service or no shipment. For those
        // items, code, serviceCode and consigneeCountryCode come back null, which is why they are
        // read with getStringOrNull. An item with two additional services yields two rows.
        val additionalServicesQuery =
            "SELECT items.itemId, ship.serviceCode, additionalServices.code, ship.consigneeCountryCode " +
                    "FROM ShipmentItem items\n" +
                    "LEFT JOIN AdditionalService additionalServices on additionalServices.shipmentId = items.shipmentId\n" +
                    "LEFT JOIN Shipment ship on ship.shipmentId == items.shipmentId"
        db.run {
            val cursor = query(additionalServicesQuery)
            cursor?.run {
                val shipItemsWithIdentification =
                    mutableListOf<ShipmentWithIdentification>()
                while (cursor.moveToNext()) {
                    val itemId = getString(cursor.getColumnIndexOrThrow("itemId"))
                    val serviceCode =
                        getStringOrNull(cursor.getColumnIndexOrThrow("serviceCode"))
                    val additionalService =
                        getStringOrNull(cursor.getColumnIndexOrThrow("code"))
                    val countryCode =
                        getStringOrNull(cursor.getColumnIndexOrThrow("consigneeCountryCode"))
                    shipItemsWithIdentification.add(
                        ShipmentWithIdentification(
                            ItemId(itemId),
                            serviceCode,
                            additionalService,
                            countryCode
                        )
                    )
                }
                cursor.close()
                execSQL("ALTER TABLE ShipmentItem ADD COLUMN identificationLevel INTEGER;")
                // Grouping by itemId merges one item's several joined rows into a single update.
                val groupedByItems =
                    shipItemsWithIdentification.groupBy(ShipmentWithIdentification::itemId)
                // Example: item A has services X and Y, so it gives two rows and one group, with
                // serviceCodes [X, Y] and serviceCode and countryCode taken from the first row. An
                // item without services gets an empty list, because mapNotNull drops the null
                // code.
                groupedByItems.forEach { (_, values) ->
                    val firstValue = values.first()
                    val serviceCodes = values.mapNotNull { it.additionalServicesCode }
                    val identificationLevel = identificationLevelCache.getProofType(
                        firstValue.itemId,
                        firstValue.serviceCode,
                        serviceCodes,
                        firstValue.countryCode
                    )
                    execSQL(
                        "UPDATE ShipmentItem SET identificationLevel = ? WHERE itemId = ?",
                        arrayOf(identificationLevel, firstValue.itemId)
                    )
                }
            }
        }
    }
}
