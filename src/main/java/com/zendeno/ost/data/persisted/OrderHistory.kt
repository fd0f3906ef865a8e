/*
 * Holds one order-history row: a cart id, its country code, and a composite status kept in a Long
 * column. The nested Adapter holds the converter for that status column.
 */
package com.zendeno.ost.data.persisted

import com.zendeno.common.data.OstCompositeNttStatus
import com.squareup.sqldelight.ColumnAdapter

public data class OrderHistory(
  public val cartId: String,
  public val countryCode: String,
  public val compositeNttStatus: OstCompositeNttStatus
) {
  public override fun toString(): String = """
  |OrderHistory [
  |  cartId: $cartId
  |  countryCode: $countryCode
  |  compositeNttStatus: $compositeNttStatus
  |]
  """.trimMargin()

  public class Adapter(
    public val compositeNttStatusAdapter: ColumnAdapter<OstCompositeNttStatus, Long>
  )
}
