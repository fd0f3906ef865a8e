/*
 * Sends the given items to analytics as a viewed item list and skips the call when the list is
 * empty.
 */
package com.zendeno.ost.selectproduct.compose

import com.zendeno.ost.common.analytics.OstAnalytics
import kotlinx.coroutines.CoroutineScope

class OstProductListViewListLogger(
    private val items: List<Any?>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (items.isNotEmpty()) {
            OstAnalytics.logGaViewItemList(items)
        }
    }
}
