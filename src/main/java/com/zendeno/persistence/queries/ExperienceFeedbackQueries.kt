/*
 * Declares SQLDelight queries that read a shipment's service point and party fields for feedback,
 * and the items that already have feedback. As a Transacter, its calls can share one transaction.
 */
package com.zendeno.persistence.queries

import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface ExperienceFeedbackQueries : Transacter {
  /**
   * Each row goes to mapper column by column. Only itemIdInShipment is non-null, so mapper must
   * handle missing fields.
   */
  public fun <T : Any> selectExperienceFeedbackDataForShipmentId(shipmentId: ShipmentId,
      mapper: (
    serviceCode: String?,
    flexServicePointId: String?,
    flexServicePointCountryCode: String?,
    flexServicePointName: String?,
    servicePointId: String?,
    servicePointName: String?,
    servicePointCountryCode: String?,
    consigneePostalCode: String?,
    consigneeCountryCode: String?,
    consignorName: String?,
    itemIdInShipment: ItemId
  ) -> T): Query<T>

  /**
   * One row per item of the shipment.
   */
  public fun selectExperienceFeedbackDataForShipmentId(shipmentId: ShipmentId):
      Query<SelectExperienceFeedbackDataForShipmentId>

  public fun selectItemIdsThatHasSubmittedFeedback(): Query<ItemId>
}
