/*
 * Reads pickup data for one shipment. One query returns shipment and item columns with status and
 * an optional Cleveron identification, and another returns the customs state of each item. Each
 * comes as a generated row type or as a type built by a mapper.
 */
package com.zendeno.persistence.queries

import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.persistence.PersistedCleveronIdentification
import com.zendeno.persistence.PersistedCustomsState
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface ItemPickupAtQueries : Transacter {
  public fun selectItemPickupAtData(shipmentId: ShipmentId): Query<SelectItemPickupAtData>

  /**
   * Only agreement_number and cleveron_identification may be null, so a mapper needs to handle
   * just those two as missing.
   */
  public fun <T : Any> selectItemPickupAtData(shipmentId: ShipmentId,
      mapper: (
    shipment_id: ShipmentId,
    agreement_number: String?,
    shipment_type: String,
    item_id: ItemId,
    item_type: String,
    cleveron_identification: PersistedCleveronIdentification?,
    status: String
  ) -> T): Query<T>

  public fun selectCustomsStates(shipmentId: ShipmentId): Query<SelectCustomsStates>

  /**
   * The customs state is nullable per item, so a mapper has to handle items that come back without
   * a state.
   */
  public fun <T : Any> selectCustomsStates(shipmentId: ShipmentId,
      mapper: (item_id: ItemId, state: PersistedCustomsState?) -> T): Query<T>
}
