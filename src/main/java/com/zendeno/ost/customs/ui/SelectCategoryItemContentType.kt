package com.zendeno.ost.customs.ui

import com.zendeno.ost.data.CustomsDeclarationCategory

internal class SelectCategoryItemContentType(
    private val categories: List<CustomsDeclarationCategory>
) : (Int) -> Any? {

    // Items share no content type; the lookup only checks the index.
    override fun invoke(index: Int): Any? {
        // Indexing throws for an out-of-range index even though the result is discarded.
        categories[index]
        return null
    }
}
