/*
 * Supplies lazy-list keys by calling the key function with an index and its category; an
 * out-of-range index throws.
 */
package com.zendeno.ost.customs.ui

import com.zendeno.ost.data.CustomsDeclarationCategory

internal class SelectCategoryItemKey(
    private val key: (index: Int, category: CustomsDeclarationCategory) -> Any,
    private val categories: List<CustomsDeclarationCategory>
) : (Int) -> Any {

    override fun invoke(index: Int): Any = key(index, categories[index])
}
