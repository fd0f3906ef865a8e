package app.flags

/** Calls [onSelect] with the currency of [item]. */
internal fun invokeWithCurrency(
    onSelect: (String) -> Unit,
    item: SelectCurrencyListItem,
): () -> Unit =
    {
        onSelect(item.currency)
    }
