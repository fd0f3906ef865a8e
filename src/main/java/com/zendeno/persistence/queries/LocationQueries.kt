/*
 * Fetches delivery service point data for one item, such as routing code, opening hours, flex
 * selection and distribution point type, as a generated row or through a mapper.
 */
package com.zendeno.persistence.queries

import com.zendeno.data.ItemId
import com.zendeno.persistence.PersistedDistributionPointDeliveryType
import com.zendeno.persistence.PersistedDistributionPointType
import com.zendeno.persistence.PersistedFlexSelectionMode
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface LocationQueries : Transacter {
  public fun selectItemDeliveryServicePointData(itemId: ItemId):
      Query<SelectItemDeliveryServicePointData>

  /**
   * The item is looked up by ItemId, but item_id comes back as a plain String. Every other column
   * is nullable, so a mapper must cope with service point details that are entirely absent.
   */
  public fun <T : Any> selectItemDeliveryServicePointData(itemId: ItemId,
      mapper: (
    item_id: String,
    routing_code: String?,
    service_point_number: String?,
    opening_hours: String?,
    amenities: String?,
    flex_name: String?,
    flex_selection_mode: PersistedFlexSelectionMode?,
    name: String?,
    address: String?,
    type: PersistedDistributionPointType?,
    delivery_type: PersistedDistributionPointDeliveryType?
  ) -> T): Query<T>
}
