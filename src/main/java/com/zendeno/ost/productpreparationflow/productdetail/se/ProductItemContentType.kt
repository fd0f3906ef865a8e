/*
 * Maps a list index to the content type that contentType gives for the section at that index.
 */
package com.zendeno.ost.productpreparationflow.productdetail.se

private class ProductItemContentType(
    private val contentType: (ProductSection) -> Any?,
    private val items: List<ProductSection>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
