/*
 * Looks up the list item at the given index and logs that it was viewed.
 */
package com.zendeno.ost.selectproduct.compose

class OstProductListItemViewedLogger(
    private val state: OstProductListState,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        val item = state.items[index]
        item.logItemViewed()
    }
}
