package com.zendeno.ost.customs.ui

internal class SelectCurrencyItemContentType(
    private val items: List<SelectCurrencyListItem>
) : (Int) -> Any? {

    // Items share no content type; the lookup only checks the index.
    override fun invoke(index: Int): Any? {
        // Evaluated only so an invalid index throws.
        items[index]
        return null
    }
}
