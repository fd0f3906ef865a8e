/*
 * One weight row: the weight, its price text and its radio selection state.
 */
package app.payment.compose

import com.zendeno.ost.data.Weight

data class SelectWeightListItem(
    val weight: Weight,
    val price: String,
    val selected: Boolean,
)
