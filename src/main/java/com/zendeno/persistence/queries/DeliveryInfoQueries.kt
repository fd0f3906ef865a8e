/*
 * Exposes one query that lists the ids of items the query treats as delivered, as a SQLDelight
 * Query that can be executed or observed.
 */
package com.zendeno.persistence.queries

import com.zendeno.data.ItemId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface DeliveryInfoQueries : Transacter {
  public fun selectDeliveredItemIds(): Query<ItemId>
}
