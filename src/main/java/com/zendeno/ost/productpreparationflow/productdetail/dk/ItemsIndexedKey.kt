/*
 * Builds each lazy-list item key by passing an index and its section to key.
 */
package com.zendeno.ost.productpreparationflow.productdetail.dk

private class ItemsIndexedKey(
    private val key: (Int, OstDkProductSection) -> Any,
    private val items: List<OstDkProductSection>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(index, items[index])
}
