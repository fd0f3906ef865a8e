package app.flags

import app.checkout.CustomsGoodsType

/** Calls [onSelect] with [category]. */
internal fun invokeWithCategory(
    onSelect: (CustomsGoodsType) -> Unit,
    category: CustomsGoodsType,
): () -> Unit =
    {
        onSelect(category)
    }
