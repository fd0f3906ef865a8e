/*
 * Declares one lookup of item and party names for a set of item ids. Callers can map each row
 * through their own function or get SelectTrackingNameData rows, and Transacter lets calls share
 * one transaction.
 */
package com.zendeno.persistence.queries

import com.zendeno.TrackingDirection
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface SupportMessagingInAppConversationQueries : Transacter {
  /**
   * The mapper gets the original, translated and latest item names and both party names, all typed
   * non-null.
   */
  fun <T : Any> selectTrackingNameData(itemId: Collection<ItemId>, mapper: (itemId: ItemId, shipmentId: ShipmentId,
      itemNameOriginal: String, itemNameTranslated: String, itemNameLatest: String, consignorName: String,
      consigneeName: String, direction: TrackingDirection) -> T): Query<T>

  fun selectTrackingNameData(itemId: Collection<ItemId>): Query<SelectTrackingNameData>
}
