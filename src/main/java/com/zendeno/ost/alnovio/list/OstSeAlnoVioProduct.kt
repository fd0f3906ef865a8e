/*
 * One order row in the printing option list, holding its cart item id, product type, display
 * title, weight and recipient.
 */
package com.zendeno.ost.alnovio.list

import com.zendeno.ost.common.data.ProductType
import com.zendeno.ost.data.Weight

data class OstSeAlnoVioProduct(
    val itemId: String,
    val productType: ProductType,
    val title: String,
    val weight: Weight,
    val recipient: String
)
