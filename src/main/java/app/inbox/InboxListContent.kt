/*
 * Feeds the inbox list into a LazyListScope: each invoke reads state.items once, builds one
 * InboxItemContent bound to that list, and registers one lazy item per entry. onItemClick receives
 * only the not-sent letter code rows.
 */
package app.inbox

import androidx.compose.foundation.lazy.LazyListScope
import com.zendeno.inappmessaging.InAppMessagingData

internal class InboxListContent(
    private val state: OstProductListState,
    private val onItemClick: (ListItem) -> Unit,
    private val onNotSentItemAction: () -> Unit,
    private val onNotSentWaybillClick: (ListItem.NotSentWaybill) -> Unit,
    private val onDestinationClick: () -> Unit,
    private val onProductLinkClick: (ListItem.ProductLink) -> Unit,
    private val onProductClick: (ListItem.Product) -> Unit,
    private val onProductDetailsClick: (ListItem.Product) -> Unit,
    private val onPostcardsClick: () -> Unit,
    private val onBannerClick: (InAppMessagingData) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        val items = state.items
        val itemContent = InboxItemContent(
            items = items,
            state = state,
            onNotSentLetterCodeClick = onItemClick,
            onNotSentWaybillClick = onNotSentWaybillClick,
            onNotSentItemAction = onNotSentItemAction,
            onDestinationClick = onDestinationClick,
            onProductLinkClick = onProductLinkClick,
            onProductClick = onProductClick,
            onProductDetailsClick = onProductDetailsClick,
            onPostcardsClick = onPostcardsClick,
            onBannerClick = onBannerClick
        )
        // Each key is item.id, or the position when the id is blank: ids "a", "", "b" give keys
        // "a", 1, "b". Non-blank ids must be unique because lazy list keys must be. The content
        // type is each item's runtime class.
        lazyListScope.items(
            count = items.size,
            key = items.mapIndexed { index, item -> item.id.ifBlank { index } }::get,
            contentType = items.mapIndexed { _, item -> item::class.java }::get,
            itemContent = { index -> itemContent(this, index) }
        )
    }
}
