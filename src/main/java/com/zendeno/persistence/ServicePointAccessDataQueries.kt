/*
 * Declares the writes on the service point access table: inserting one row and deleting every row.
 */
package com.zendeno.persistence

import com.zendeno.data.ItemId
import com.squareup.sqldelight.Transacter

interface ServicePointAccessDataQueries : Transacter {
  fun insertServicePointAccessData(
    itemId: ItemId,
    accessKey: String?,
    accessMethod: ServicePointAccessDataAccessMethod
  )

  fun deleteAll()
}
