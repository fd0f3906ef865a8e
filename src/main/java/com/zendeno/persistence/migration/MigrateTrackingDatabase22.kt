/*
 * Adds a nullable identificationLevel column to ShipmentItem and fills it for every existing item.
 * All item rows are first read into memory, joined with their shipment's service code and
 * consignee country and with each additional service code, and the cursor is closed. Only then is
 * the column added and the updates run. Rows are grouped per item, IdentificationLevelCache
 * computes one level per item, and the encoded level is written back by itemId.
 */
package com.zendeno.persistence.migration

import androidx.sqlite.db.SupportSQLiteDatabase
import com.zendeno.common.data.DatabaseUpgrade
import com.zendeno.common.data.CountryCode
import com.zendeno.data.ItemId
import com.zendeno.jsoncache.remoteconfig.IdentificationLevelCache
import com.zendeno.persistence.identificationLevelAdapter
import javax.inject.Inject

class MigrateTrackingDatabase22 @Inject constructor(
    private val identificationLevelCache: IdentificationLevelCache
) : DatabaseUpgrade {
    override val upgradesTo: Int
        get() = 22

    override fun upgrade(db: SupportSQLiteDatabase) {
        data class ShipmentWithIdentification(
            val itemId: ItemId,
            val serviceCode: String?,
            val additionalServicesCode: String?,
            val countryCode: String?,
        )

        // Because of the LEFT JOINs, an item whose shipment has two additional services yields two
        // rows, and one with none yields a single row with a null code. If the query yields null,
        // the method returns before the column is added.
        val cursor = db.query(
            """
            SELECT items.itemId, ship.serviceCode, additionalServices.code, ship.consigneeCountryCode FROM ShipmentItem items
            LEFT JOIN AdditionalService additionalServices on additionalServices.shipmentId = items.shipmentId
            LEFT JOIN Shipment ship on ship.shipmentId == items.shipmentId
        """.trimIndent()
        ) ?: return

        val shipmentsWithIdentifications: List<ShipmentWithIdentification>
        val shipmentsList = mutableListOf<ShipmentWithIdentification>()
        // Each nullable column is checked with isNull first, so SQL NULL becomes Kotlin null
        // rather than being read as a string.
        while (cursor.moveToNext()) {
            shipmentsList += ShipmentWithIdentification(
            ItemId(cursor.getString(cursor.getColumnIndexOrThrow("itemId"))),
                cursor.getColumnIndexOrThrow("serviceCode").let {
                    if (cursor.isNull(it)) null else cursor.getString(it)
                },
                cursor.getColumnIndexOrThrow("code").let {
                    if (cursor.isNull(it)) null else cursor.getString(it)
                },
                cursor.getColumnIndexOrThrow("consigneeCountryCode").let {
                    if (cursor.isNull(it)) null else cursor.getString(it)
                },
            )
        }
        shipmentsWithIdentifications = shipmentsList
        cursor.close()

        // Existing rows hold NULL in the new column until the UPDATE below sets them.
        db.execSQL("ALTER TABLE ShipmentItem ADD COLUMN identificationLevel INTEGER;")

        // The first row of each group supplies the id, service code and country, while the codes
        // of all rows are collected. For example, rows (I1, A) and (I1, B) give the list [A, B].
        // mapNotNull turns the single null-code row of an item without services into an empty
        // list.
        shipmentsWithIdentifications.groupBy {
            it.itemId
        }.forEach { (_, identifications) ->
            identificationLevelCache.getIdentificationLevel(
                identifications.first().itemId.id,
                identifications.first().serviceCode,
                identifications.mapNotNull {
                    it.additionalServicesCode
                },
                identifications.first().countryCode?.let(::CountryCode),
            ).let { identificationLevel ->
                db.execSQL("UPDATE ShipmentItem SET identificationLevel = ? WHERE itemId = ?", arrayOf(identificationLevelAdapter.encode(identificationLevel), identifications.first().itemId.id))
            }
        }
    }
}
