/*
 * Holds one weight option with its price text and selected flag.
 */
package com.zendeno.ost.common.compose

import com.zendeno.ost.data.Weight

data class SelectWeightListItem(
    val weight: Weight,
    val price: String,
    val selected: Boolean
)
