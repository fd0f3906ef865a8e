/*
 * Maps an index to a lazy-list key by handing the index and its item to key.
 */
package com.zendeno.ost.customs.ui

internal class SelectCurrencyItemKey(
    private val key: (index: Int, SelectCurrencyListItem) -> Any,
    private val items: List<SelectCurrencyListItem>
) : (Int) -> Any {

    override fun invoke(index: Int): Any = key(index, items[index])
}
