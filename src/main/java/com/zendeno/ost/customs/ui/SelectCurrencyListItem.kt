/*
 * Pairs a currency with whether it is selected in a list.
 */
package com.zendeno.ost.customs.ui

data class SelectCurrencyListItem(
    val currency: String,
    val selected: Boolean
)
