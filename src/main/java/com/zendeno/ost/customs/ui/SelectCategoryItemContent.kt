/*
 * Draws one lazy-list row showing the category at index, where a click passes that category to
 * onSelect, and adds a divider below it in most cases.
 */
package com.zendeno.ost.customs.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import com.zendeno.ost.data.CustomsDeclarationCategory
import com.zendeno.ui.compose.Divider

internal class SelectCategoryItemContent(
    private val items: List<CustomsDeclarationCategory>,
    private val onSelect: (CustomsDeclarationCategory) -> Unit,
    private val lastItems: List<CustomsDeclarationCategory>
) {

    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val category = items[index]
        SelectCategoryItem(category = category, onClick = { onSelect(category)  })
        // The divider is left out only when index equals lastItems.lastIndex and lastItems has two
        // or more entries; with three entries, index 2 gets no divider.
        if (index != lastItems.lastIndex || lastItems.size == 1) {
            Divider(horizontalPadding = 16.dp)
        }
    }
}
