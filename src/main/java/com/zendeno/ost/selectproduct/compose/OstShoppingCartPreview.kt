/*
 * Holds a cart preview's badge count, price and currency, each as a ready-to-show string.
 */
package com.zendeno.ost.selectproduct.compose

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class OstShoppingCartPreview(
    val badgeCount: String,
    val price: String,
    val currency: String,
)
