/*
 * Pairs a currency string with a flag marking it as selected.
 */
package app.flags

data class SelectCurrencyListItem(
    val currency: String,
    val selected: Boolean,
)
