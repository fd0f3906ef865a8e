/*
 * Declares read access to Bff shipment rows for a given collection of shipment ids, returned
 * either as generated rows or built by a caller's mapper.
 */
package com.zendeno.persistence.queries

import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import kotlin.jvm.functions.FunctionN

interface BffQueries : Transacter {
  public fun selectBffShipments(shipmentId: Collection<ShipmentId>): Query<SelectBffShipments>

  /**
   * FunctionN is Kotlin's function type for more than 22 parameters, so the mapper receives each
   * selected column as a positional argument.
   */
  public fun <T : Any> selectBffShipments(shipmentId: Collection<ShipmentId>,
      mapper: FunctionN<T>): Query<T>
}
