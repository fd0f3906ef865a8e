/*
 * Row type for service point access: an item id, an optional access key and an access method. Its
 * Adapter holds the adapters for the ItemId String column and the method's Long column.
 */
package com.zendeno.persistence

import com.zendeno.data.ItemId
import com.squareup.sqldelight.ColumnAdapter

data class ServicePointAccessData(
  val itemId: ItemId,
  val accessKey: String?,
  val accessMethod: ServicePointAccessDataAccessMethod
) {
  override fun toString(): String = """
  |ServicePointAccessData [
  |  itemId: $itemId
  |  accessKey: $accessKey
  |  accessMethod: $accessMethod
  |]
  """.trimMargin()

  class Adapter(
    val itemIdAdapter: ColumnAdapter<ItemId, String>,
    val accessMethodAdapter: ColumnAdapter<ServicePointAccessDataAccessMethod, Long>
  )
}
