/*
 * Declares the queries on stored SysaLor rows: per-item and full selects, a per-item home summary,
 * counts overall or by status, several delete forms and two insert forms. Most selects come in
 * pairs: one passes the columns to a caller lambda that builds any non-null type, and one returns
 * a fixed row type. Extending Transacter lets callers group inserts and deletes in one
 * transaction.
 */
package com.zendeno.persistence

import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import org.threeten.bp.Instant
import org.threeten.bp.OffsetDateTime

public interface SysaLorQueries : Transacter {
  /**
   * The mapper's last parameter is named shared, while the row type names the same column
   * isShared.
   */
  public fun <T : Any> selectSysaLorForItemId(itemId: ItemId, mapper: (
        itemId: ItemId,
    sysaLor: String,
    created: Instant,
    status: PersistedSysaLorStatus?,
    shared: Boolean
  ) -> T): Query<T>

  public fun selectSysaLorForItemId(itemId: ItemId): Query<SysaLor>

  /**
   * The mapper's first parameter is named sysaLorCount but typed Boolean, so it carries a yes
   * or no rather than a count.
   */
  public fun <T : Any> selectHomeSysaLorData(itemId: ItemId, mapper: (
        sysaLorCount: Boolean,
    isAvailableForStatusDetails: Boolean,
    sysaLorCreatedAt: OffsetDateTime?,
    sysaLorExpiresAt: OffsetDateTime?
  ) -> T): Query<T>

  public fun selectHomeSysaLorData(itemId: ItemId): Query<SelectHomeSysaLorData>

  public fun <T : Any> selectAll(mapper: (
        itemId: ItemId,
    sysaLor: String,
    created: Instant,
    status: PersistedSysaLorStatus?,
    shared: Boolean
  ) -> T): Query<T>

  public fun selectAll(): Query<SysaLor>

  public fun sysaLorCount(): Query<Long>

  /**
   * status is nullable, so callers may pass null.
   */
  public fun sysaLorCountWithStatus(status: PersistedSysaLorStatus?): Query<Long>

  public fun deleteAll()

  public fun clearOldCollectCodes(created: Instant)

  /**
   * Takes shipment ids, not item ids, and accepts a whole collection in one call.
   */
  public fun deleteCollectCodesForShipmentIds(shipmentId: Collection<ShipmentId>)

  public fun deleteCollectCodesForItemId(itemId: ItemId)

  /**
   * Inserts without a status; insertSysaLorWithStatus takes a status but no isShared.
   */
  public fun insertSysaLor(
    itemId: ItemId,
    sysaLor: String,
    created: Instant,
    isShared: Boolean
  )

  public fun insertSysaLorWithStatus(
    itemId: ItemId,
    sysaLor: String,
    created: Instant,
    status: PersistedSysaLorStatus?
  )
}
