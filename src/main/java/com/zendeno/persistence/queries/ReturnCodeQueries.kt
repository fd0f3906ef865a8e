/*
 * Reads return code data for one item, including its shipment type, box access code, collect code,
 * service point number and parcel box settings, as a generated row or through a mapper.
 */
package com.zendeno.persistence.queries

import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface ReturnCodeQueries : Transacter {
  public fun selectReturnCodeData(itemId: ItemId): Query<SelectReturnCodeData>

  /**
   * The parcel box flags are nullable Booleans, so null stays distinct from false.
   * parcel_box_number_of_sections arrives as a String, not a number.
   */
  public fun <T : Any> selectReturnCodeData(itemId: ItemId,
      mapper: (
    item_id: ItemId,
    shipment_id: ShipmentId,
    shipment_type: String,
    boxaccesscode: String?,
    status: String?,
    collect_code: String?,
    parcel_box_flex_auto_highlight: Boolean?,
    parcel_box_separate_items: Boolean?,
    parcel_box_search_for_alternative_compartment: Boolean?,
    parcel_box_number_of_sections: String?,
    parcel_box_highlight_access: String?,
    service_point_number: String?
  ) -> T): Query<T>
}
