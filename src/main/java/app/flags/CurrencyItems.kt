package app.flags

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.ui.compose.Divider

/** Currency rows; a divider follows every row but the last, or the only row. */
internal fun currencyItems(
    items: List<SelectCurrencyListItem>,
    onSelect: (String) -> Unit,
    allItems: List<SelectCurrencyListItem>,
): @Composable LazyItemScope.(Int) -> Unit =
    { it ->
        val item = items[it]
        item.currency.showSelectCurrencyItem(
            selected = item.selected,
            onClick = { onSelect(item.currency) },
        )
        if (it != allItems.lastIndex || allItems.size == 1) {
            // Checked against allItems, not items, so the last row is judged by the full list; a
            // single row still gets a divider.
            Divider(16.dp)
        }
    }
