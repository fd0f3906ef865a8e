/*
 * Maps a list index to the non-null key that key returns for the section there.
 */
package com.zendeno.ost.productpreparationflow.productdetail.se

private class ProductItemKey(
    private val key: (ProductSection) -> Any,
    private val items: List<ProductSection>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
