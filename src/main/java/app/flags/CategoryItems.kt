package app.flags

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.checkout.CustomsGoodsType
import app.ui.compose.Divider

/** Category rows; a divider follows every row but the last, or the only row. */
internal fun categoryItems(
    categories: List<CustomsGoodsType>,
    onSelect: (CustomsGoodsType) -> Unit,
    allItems: List<CustomsGoodsType>,
): @Composable LazyItemScope.(Int) -> Unit =
    { it ->
        val category = categories[it]
        category.showSelectCategoryItem(
            onClick = { onSelect(category) },
        )
        if (it != allItems.lastIndex || allItems.size == 1) {
            // Checked against allItems, not categories, so the last row is judged by the full
            // list; a single row still gets a divider.
            Divider(16.dp)
        }
    }
