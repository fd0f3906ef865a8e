/*
 * Draws one currency row from the item's currency and selected flag, where a click passes the
 * currency string to onSelect.
 */
package com.zendeno.ost.customs.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import com.zendeno.ui.compose.Divider

internal class SelectCurrencyItemContent(
    private val items: List<SelectCurrencyListItem>,
    private val onSelect: (String) -> Unit,
    private val lastItems: List<SelectCurrencyListItem>
) {

    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val item = items[index]
        SelectCurrencyItem(currency = item.currency, selected = item.selected, onClick = {
            onSelect(item.currency)
        })
        // The divider is left out only at the last index of lastItems when lastItems holds several
        // items; a single item still gets one.
        if (index != lastItems.lastIndex || lastItems.size == 1) {
            Divider(horizontalPadding = 16.dp)
        }
    }
}
