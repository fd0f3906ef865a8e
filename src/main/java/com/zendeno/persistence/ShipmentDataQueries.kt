/*
 * Declares the queries over stored shipment rows: typed reads returning SQLDelight Query objects,
 * plus inserts, updates, deletes and counts, keyed mostly by ShipmentId. Most reads come in two
 * forms. One takes a mapper lambda that receives the selected columns, already converted to Kotlin
 * types, and builds any T; the other returns a fixed row class. Because the interface extends
 * Transacter, callers can wrap several updates in one transaction so they commit together, such as
 * setting the archive flag and the archive date.
 */
package com.zendeno.persistence

import com.zendeno.TrackingDirection
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import org.threeten.bp.Instant

interface ShipmentDataQueries : Transacter {
    /**
     * The mapper's parameters follow the selected column order; the overload below returns the
     * same columns as SelectPushHandlerData.
     */
    fun <T : Any> selectPushHandlerData(
        shipmentId: ShipmentId,
        mapper: (dateAdded: Instant, hasBeenAutoArchived: Boolean, direction: TrackingDirection, isArchived: Boolean) -> T
    ): Query<T>

    fun selectPushHandlerData(shipmentId: ShipmentId): Query<com.zendeno.persistence.SelectPushHandlerData>

    fun <T : Any> selectSendingTypeDataForShipmentId(
        shipmentId: ShipmentId,
        mapper: (consigneeCountryCode: String?, consignorCountryCode: String?, serviceCode: String?, direction: TrackingDirection, searchString: String, eventCode: String?, status: String?, additionalServiceCode: String?) -> T
    ): Query<T>

    fun selectSendingTypeDataForShipmentId(shipmentId: ShipmentId): Query<com.zendeno.persistence.SelectSendingTypeDataForShipmentId>

    fun selectDirectionForShipmentId(shipmentId: ShipmentId): Query<TrackingDirection>

    fun <T : Any> selectActiveShipmentData(mapper: (shipmentId: ShipmentId, searchString: String, direction: TrackingDirection) -> T): Query<T>

    fun selectActiveShipmentData(): Query<com.zendeno.persistence.SelectActiveShipmentData>

    fun <T : Any> selectArchivedShipmentData(mapper: (shipmentId: ShipmentId, dateAdded: Instant, dateArchived: Instant) -> T): Query<T>

    fun selectArchivedShipmentData(): Query<com.zendeno.persistence.SelectArchivedShipmentData>

    /**
     * isArchivedRaw arrives as the stored Long rather than a Boolean, so callers compare it to a
     * number themselves.
     */
    fun <T : Any> selectActiveShipmentDataForRefresh(mapper: (shipmentId: ShipmentId, dateAdded: Instant, direction: TrackingDirection, isArchivedRaw: Long) -> T): Query<T>

    fun selectActiveShipmentDataForRefresh(): Query<com.zendeno.persistence.SelectActiveShipmentDataForRefresh>

    fun <T : Any> selectArchiveShipmentDataForDeletion(mapper: (shipmentId: ShipmentId, dateArchived: Instant?, direction: TrackingDirection, isArchivedRaw: Long) -> T): Query<T>

    fun selectArchiveShipmentDataForDeletion(): Query<com.zendeno.persistence.SelectArchiveShipmentDataForDeletion>

    fun <T : Any> selectCustomSenderNameForItemId(itemId: ItemId, mapper: (customSenderName: String?) -> T): Query<T>

    fun selectCustomSenderNameForItemId(itemId: ItemId): Query<com.zendeno.persistence.SelectCustomSenderNameForItemId>

    /**
     * Returns every column as ShipmentData, the same field set that insertShipmentData writes.
     */
    fun selectShipmentDataForShipmentId(shipmentId: ShipmentId): Query<com.zendeno.persistence.ShipmentData>

    fun <T : Any> selectShipmentDataForShipmentId(
        shipmentId: ShipmentId,
        mapper: (shipmentId: ShipmentId, searchString: String, customName: String?, customSenderName: String?, customRecipientName: String?, dateAdded: Instant, dateArchived: Instant?, isArchived: Boolean, hasBeenAutoArchived: Boolean, direction: TrackingDirection) -> T
    ): Query<T>

    /**
     * Takes all ten ShipmentData fields in declaration order; the registered adapters convert the
     * id, dates and direction into their column types before storing.
     */
    fun insertShipmentData(
        shipmentId: ShipmentId,
        searchString: String,
        customName: String?,
        customSenderName: String?,
        customRecipientName: String?,
        dateAdded: Instant,
        dateArchived: Instant?,
        isArchived: Boolean,
        hasBeenAutoArchived: Boolean,
        direction: TrackingDirection
    )

    fun updateCustomNameForShipmentId(customName: String?, shipmentId: ShipmentId)

    fun updateIsArchivedForShipmentId(isArchived: Boolean, shipmentId: ShipmentId)

    /**
     * Passing null clears the archive date. The archive flag is set by a separate call, so
     * wrapping both in a transaction keeps them in step.
     */
    fun updateDateArchivedForShipmentId(dateArchived: Instant?, shipmentId: ShipmentId)

    fun updateDirectionForShipmentId(direction: TrackingDirection, shipmentId: ShipmentId)

    /**
     * The row is chosen by the shipmentId argument.
     */
    fun updateCustomSenderNameForItemId(customSenderName: String?, shipmentId: ShipmentId)

    fun updateCustomRecipientNameForItemId(customRecipientName: String?, shipmentId: ShipmentId)

    fun deleteShipmentDataForShipmentId(shipmentId: ShipmentId)

    fun deleteAll()

    fun deleteShipmentDataForSearchString(searchString: String)

    fun <T : Any> selectCustomSenderNameForShipmentId(shipmentId: ShipmentId, mapper: (customSenderName: String?) -> T): Query<T>

    fun selectCustomSenderNameForShipmentId(shipmentId: ShipmentId): Query<com.zendeno.persistence.SelectCustomSenderNameForShipmentId>

    /**
     * Both counts yield a single Long; shipmentCountForDirection filters on direction and archive
     * flag together.
     */
    fun shipmentCountForArchiveStatus(isArchived: Boolean): Query<Long>

    fun shipmentCountForDirection(direction: TrackingDirection, isArchived: Boolean): Query<Long>
}
