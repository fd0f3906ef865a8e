/*
 * Declares the IAM token table operations, and because it is a Transacter, callers can group
 * several of these calls in one transaction.
 */
package com.zendeno.persistence

import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface FlexIamTokenQueries: Transacter {
  fun selectIamToken(shipmentId: ShipmentId): Query<String>

  fun insertIamToken(shipmentId: ShipmentId, iamToken: String)

  fun deleteIamToken(shipmentId: ShipmentId)

  fun invalidateAllIamTokens()

  fun deleteAll()
}
