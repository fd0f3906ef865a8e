/*
 * Tracks orders by cartId. An order is first inserted with only its cart and country, and its
 * composite status is then set by cartId. Reads either filter by country or go through the se_
 * variants, which return narrower row types.
 */
package com.zendeno.ost.data.persisted

import com.zendeno.common.data.OstCompositeNttStatus
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

public interface OrderHistoryQueries : Transacter {
  /**
   * No status is passed here, so update_composite_shipment_status must be called afterwards to set
   * one for this cartId.
   */
  public fun insert_order(cartId: String, countryCode: String)

  public fun update_composite_shipment_status(compositeNttStatus: OstCompositeNttStatus, cartId: String)

  public fun delete_order(cartId: String)

  public fun <T : Any> select_orders(
    countryCode: String,
    mapper: (
      cartId: String,
      countryCode: String,
      compositeNttStatus: OstCompositeNttStatus
    ) -> T
  ): Query<T>

  public fun select_orders(countryCode: String): Query<OrderHistory>

  /**
   * Takes no country argument, and its rows carry only countryCode and status, with no cartId.
   */
  public fun <T : Any> select_se_orders(mapper: (countryCode: String, compositeNttStatus: OstCompositeNttStatus) ->
      T): Query<T>

  public fun select_se_orders(): Query<Select_se_orders>

  /**
   * Like select_se_orders, but it also filters on the given status.
   */
  public fun <T : Any> select_se_orders_for_status(
    compositeNttStatus: OstCompositeNttStatus,
    mapper: (countryCode: String, compositeNttStatus: OstCompositeNttStatus) -> T
  ): Query<T>

  public fun select_se_orders_for_status(compositeNttStatus: OstCompositeNttStatus): Query<Select_se_orders_for_status>
}
