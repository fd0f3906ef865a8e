package com.zendeno.ost.productpreparationflow.productdetail.dk

/**
 * Content-type function for the section list that always returns null.
 */
private class ItemsIndexedContentType(
    private val items: List<OstDkProductSection>
) : Function1<Int, Any?> {
    // The item is read, but no content type is assigned
    override fun invoke(index: Int): Any? {
        // Still throws IndexOutOfBoundsException for an index outside the list.
        items.get(index)
        return null
    }
}
