/*
 * Pairs a code with an item id; data-class equality compares both.
 */
package app.core

data class CustomsLinkData(val code: String, val itemId: String)
