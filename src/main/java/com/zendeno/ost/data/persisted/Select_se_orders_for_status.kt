/*
 * Holds a cart id and its composite status as one result row, and toString prints each field on
 * its own line.
 */
package com.zendeno.ost.data.persisted

import com.zendeno.common.data.OstCompositeNttStatus

data class Select_se_orders_for_status(
    val cartId: String,
    val compositeNttStatus: OstCompositeNttStatus
) {
    override fun toString(): String = """
      |Select_se_orders_for_status [
      |  cartId: $cartId
      |  compositeNttStatus: $compositeNttStatus
      |]
      """.trimMargin()
}
